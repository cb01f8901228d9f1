/*
 * Sends user feedback to /feedback/feedback_save: a description plus device brand, model, release
 * and sdk, with the token and user_id supplied by the caller rather than read from SharedUtils.
 * ParseResult reads status and msg straight from the reply into this class's own fields and then
 * notifies the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * */
public class FeedBackNet extends BaseNet {
	InterfaceCallback callback;
	private String token;
	private String user_id;
	private String description;
	private String model;
	private String versionrelease;
	private String sdk;
	private String brand;
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String mstatus) {
		this.status = mstatus;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String mmsg) {
		this.msg = mmsg;
	}

	public FeedBackNet(String token, String user_id, String description, String brand, String model,
			String versionrelease, String sdk, InterfaceCallback callback) {
		this.token = token;
		this.user_id = user_id;
		this.description = description;
		this.callback = callback;
		this.sdk = sdk;
		this.model = model;
		this.brand = brand;
		this.versionrelease = versionrelease;
	}

	public void run() {
		excute();
	}

	/**
	 * 建立参数
	 */
	@Override
	protected void BuildParams() {
		slaverDomain_ = "/feedback/feedback_save";
		sendMethod_ = 1;
		cmdType_ = 8192;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Token and user_id are put as given, null included, while the optional fields below are
		// added only when non-empty.
		params.put("token", token);
		params.put("user_id", user_id);
		if (!TextUtils.isEmpty(description)) {
			params.put("description", description);
		}
		// The device fields go out under other key names: model as mobile_model, versionrelease as
		// version_release, sdk as android_sdk and brand as mobile_brand.
		if (!TextUtils.isEmpty(model)) {
			params.put("mobile_model", model);
		}
		if (!TextUtils.isEmpty(versionrelease)) {
			params.put("version_release", versionrelease);
		}
		if (!TextUtils.isEmpty(sdk)) {
			params.put("android_sdk", sdk);
		}
		if (!TextUtils.isEmpty(brand)) {
			params.put("mobile_brand", brand);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		try {
			String status = response.getString("status");
			String msg = response.getString("msg");
			setStatus(status);
			setMsg(msg);
			// The callback call sits inside the try, so if status or msg is missing, getString
			// throws and the caller is not notified for that reply.
			callback.onInterfaceActionComplete(cmdType_, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
