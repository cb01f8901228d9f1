package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 找回密码验证码: asks the server to send an SMS code to a registered phone, for a new
 * password.
 */
public class ObtainVerificationForPasswordNet extends BaseNet {
	InterfaceCallback callback;
	private String phone;

	public ObtainVerificationForPasswordNet(InterfaceCallback callback, String phonenum) {
		this.callback = callback;
		phone = phonenum;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/findpassword/get_code";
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
