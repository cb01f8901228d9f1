/*
 * Requests a registration SMS code. BuildParams puts the phone as phonenum for a POST to
 * /register/get_code, and run calls BaseNet's excute. ParseResult stores status and msg and then
 * calls the callback, while ErrorResult passes a Volley error on.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册验证码: asks the server to send an SMS code to a phone that is not registered yet
 * (status "-10000" when it is).
 */
public class ObtainVerificationNet extends BaseNet {
	InterfaceCallback callback;
	private String phone;

	public ObtainVerificationNet(InterfaceCallback callback, String phonenum) {
		this.callback = callback;
		phone = phonenum;
	}

	@Override
	public void run() {
		excute();
	}

	/**
	 * ObtainVerificationForPasswordNet calls this and then swaps only slaverDomain_. Both requests
	 * therefore share cmdType_ 4097, and the callback can't tell them apart by it.
	 */
	@Override
	protected void BuildParams() {
		slaverDomain_ = "/register/get_code";
		sendMethod_ = POST_MODE;
		cmdType_ = 4097;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("phonenum", phone);
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		if (entity != null) {
			setStatus(entity.getStatus());
			setMsg(entity.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
