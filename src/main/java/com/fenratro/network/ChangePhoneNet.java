/*
 * Submits a phone-number change by posting the saved token, the new number as phonenum and the
 * verification code to /changephone/change. ParseResult copies msg and status from the parsed
 * reply and calls back with cmdType_ 0x1102. A transport error reaches only BaseNet's logging and
 * analytics, since ErrorResult does not call the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @描述 更换手机接口
 *  
 */
public class ChangePhoneNet extends BaseNet {
	private String phone;
	private BaseNet.InterfaceCallback callback;
	private String code;

	public ChangePhoneNet(String code,String phonenum, BaseNet.InterfaceCallback callback) {
		phone = phonenum;
		this.callback = callback;
		this.code = code;

	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/changephone/change";
		sendMethod_ = POST_MODE;
		cmdType_ = 0x1102;
		String token = SharedUtils.getInstance().readString("token");

		if (params == null) {
			params = new HashMap<String, String>();
		}
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}

		// A null or empty phone number or code is left out of the request instead of being sent
		// blank.
		if (!TextUtils.isEmpty(phone)) {
			params.put("phonenum", phone);
		}

		if (!TextUtils.isEmpty(code)) {
			params.put("code", code);
		}

	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoObj = (InfoEntity) com.alibaba.fastjson.JSONObject
				.parseObject(response.toString(),
						InfoEntity.class);
		this.setMsg(infoObj.getMsg());
		this.setStatus(infoObj.getStatus());
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {


	}

}
