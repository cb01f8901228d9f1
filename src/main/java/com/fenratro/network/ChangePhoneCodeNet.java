/*
 * Requests a verification code for a phone-number change by posting the saved token to
 * /changephone/code/ followed by the number passed in. ParseResult reads status and msg straight
 * from the org.json response into this class's own fields and then calls back with cmdType_
 * 0x1101.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 更换手机号验证码接口
 *  
 */
public class ChangePhoneCodeNet extends BaseNet {
	private String status;
	private String msg;
	InterfaceCallback callback;
	private String phone;

	public ChangePhoneCodeNet(InterfaceCallback callback, String phonenum) {
		phone = phonenum;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		// The number is appended to the path as given; a null phonenum puts the text null into the
		// path.
		slaverDomain_ = "/changephone/code/" + phone;
		sendMethod_ = POST_MODE;
		cmdType_ = 0x1101;
		String token = SharedUtils.getInstance().readString("token");
		if (params == null) {
			params = new HashMap<String, String>();
		}

		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}

	}

	@Override
	protected void ParseResult(JSONObject response) {

		try {
			// If status or msg is missing, getString throws, the exception is printed, and the
			// callback is not called at all.
			String returnStatus = response.getString("status");
			String returnMsg = response.getString("msg");
			setStatus(returnStatus);
			setMsg(returnMsg);
			callback.onInterfaceActionComplete(cmdType_, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getStatus() {
		return status;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
