/*
 * Sends a registration request and reports its outcome through an InterfaceCallback. The
 * constructor only stores the form values, and run starts the inherited excute. The three
 * overrides build the POST parameters, copy status and message from the parsed reply onto this
 * object, or pass a network error straight on. The callback gets this object itself with command
 * type 4098, so it reads the result from it.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册: makes an account from phone, SMS code, nick name and password (status "-10005" when the
 * phone is registered already); the screen logs in afterwards.
 */
public class RegisterNet extends BaseNet {
	InterfaceCallback callback;
	private String phone;
	private String code;
	private String nickName;
	private String password;
	private String imei;
	private String invite_code;

	public RegisterNet(String phone, String code, String nickName, String password, String imei,
			String invite_code, InterfaceCallback callback) {
		this.phone = phone;
		this.code = code;
		this.nickName = nickName;
		this.password = password;
		this.imei = imei;
		this.invite_code = invite_code;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/register/register";
		sendMethod_ = POST_MODE;
		cmdType_ = 4098;
		// An existing params map is reused, so the fields put below overwrite any earlier values
		// under the same keys.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("phonenum", phone);
		params.put("code", code);
		params.put("username", nickName);
		params.put("password", password);
		// imei and invite_code are optional: an empty or null value is left out of the request
		// rather than sent blank.
		if (!TextUtils.isEmpty(imei)) {
			params.put("imei", imei);
		}
		if (!TextUtils.isEmpty(invite_code)) {
			params.put("invite_code", invite_code);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// With no entity, status and message keep what they held, yet the callback below still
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
