/*
 * Requests a token string from "/userinfo/uptoken_token" using a login token and user id passed to
 * the constructor. It overrides the status and message accessors with its own fields, so the
 * setStatus and setMsg calls in ParseResult write to this class. The returned string is kept in
 * result, and this object is passed to the callback under cmdType_ 8210.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class GetQiuNiuToken extends BaseNet {

	private String token;

	private String userId;

	private String result;

	/**
	 * Because getStatus and setStatus are overridden, calls made through a BaseNet reference also
	 * read and write this field.
	 */
	private String status;

	private String msg;

	public GetQiuNiuToken(String token, String userId, InterfaceCallback callback) {
		this.token = token;
		this.userId = userId;
		this.callback = callback;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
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

	InterfaceCallback callback;

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		// 构造网络分类标示和参数
		slaverDomain_ = "/userinfo/uptoken_token";
		sendMethod_ = 0;
		cmdType_ = 8210;

		if (params == null)
			params = new HashMap<String, String>();
		// Both values are put as given, with no emptiness check.
		params.put("token", token);
		params.put("user_id", userId);
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity jsonObj = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		if ("0".equals(jsonObj.getStatus())) {
			// result is replaced only by a non-empty string from a status "0" reply; otherwise it
			// keeps its earlier value.
			if (!TextUtils.isEmpty(jsonObj.getResult())) {
				setResult(jsonObj.getResult());
			}
		}

		// Message and status are copied on every parsed reply, after result and before the
		// callback.
		setMsg(jsonObj.getMsg());
		setStatus(jsonObj.getStatus());
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
