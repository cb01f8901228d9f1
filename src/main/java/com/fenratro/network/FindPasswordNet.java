/*
 * Resets a password. BuildParams puts the phone, code and password into params as phonenum, code
 * and password for a POST to /findpassword/reset, and run calls BaseNet's excute. A reply goes to
 * ParseResult, which stores status and msg before calling the callback; a Volley error goes
 * straight to the callback.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 找回密码: sets a new password for a phone, checked with the SMS code sent to it.
 */
public class FindPasswordNet extends BaseNet {
	InterfaceCallback callback;
	private String phone;
	private String code;
	private String password;

	public FindPasswordNet(String phone, String code, String password, InterfaceCallback callback) {
		this.phone = phone;
		this.code = code;
		this.password = password;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/findpassword/reset";
		sendMethod_ = POST_MODE;
		cmdType_ = 4099;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("phonenum", phone);
		params.put("code", code);
		params.put("password", password);
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// If parsing gives null, status and msg keep what they held before, yet the callback still
		// runs.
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
