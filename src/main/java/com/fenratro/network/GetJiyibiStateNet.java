/*
 * Fetches the coin account state with a GET to the account-check path and holds current, today,
 * account and tomorrow for the caller. The callback receives cmdType_ and this instance after
 * every parsed response, whether or not the status is 0, so a listener should check getStatus
 * before reading the values.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJiyibiStateNet extends BaseNet {

	InterfaceCallback callback;

	String account;
	String current;
	String today;
	String tomorrow;

	public String getTomorrow() {
		return tomorrow;
	}

	public void setTomorrow(String tomorrow) {
		this.tomorrow = tomorrow;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public GetJiyibiStateNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/coin/coin_account_check";
		sendMethod_ = Request.Method.GET;
		cmdType_ = 12295;

		// Created only when absent; the token is left out when the stored one is empty.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// 添加参数
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}

	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);

		// status=0为成功；
		if (infoEntity.getStatus().equals("0")) {

			try {

				JSONObject js = response.getJSONObject("result");

				// A JSONException stops at the first missing key: without account, current and
				// today are updated, but account and tomorrow keep their old values.
				setCurrent(js.getString("current"));
				setToday(js.getString("today"));
				setAccount(js.getString("account"));
				setTomorrow(js.getString("tomorrow"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// 封装其它的信息,status,msg;
		if (infoEntity != null) {
			setStatus(infoEntity.getStatus());
			setMsg(infoEntity.getMsg());
		}
		// Reached for both success and non-success statuses; network failures go through
		// ErrorResult instead.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
