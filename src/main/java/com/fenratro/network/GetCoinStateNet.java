/*
 * Asks the server for the daily coin sign-in state and keeps the four returned strings for the
 * caller. BuildParams sets up a GET to the sign-check path with the stored token. ParseResult
 * copies the result fields and the status, then reports through the callback with cmdType_ and
 * this object, so the listener reads the values through the getters.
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

public class GetCoinStateNet extends BaseNet {

	InterfaceCallback callback;

	String have_signed;
	String current;
	String today;
	String tomorrow;

	public String getHave_signed() {
		return have_signed;
	}

	public void setHave_signed(String have_signed) {
		this.have_signed = have_signed;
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

	public String getTomorrow() {
		return tomorrow;
	}

	public void setTomorrow(String tomorrow) {
		this.tomorrow = tomorrow;
	}

	public GetCoinStateNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/coin/coin_sign_check";
		sendMethod_ = Request.Method.GET;
		cmdType_ = 12294;

		// params is created only once, and put overwrites an existing token, so building again
		// adds no duplicate entry; no token key is sent when the stored token is empty.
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

			// Fields are set in order, so if result lacks today, current is already updated while
			// today, have_signed and tomorrow keep their previous values.
			try {

				JSONObject js = response.getJSONObject("result");

				setCurrent(js.getString("current"));
				setToday(js.getString("today"));
				setHave_signed(js.getString("have_signed"));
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
		// Runs for every parsed response, including ones whose status is not 0; a listener should
		// check getStatus before trusting the getters.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
