/*
 * Requests a yearly accounting total for a year and a role. It keeps the be_paid, been_paid and
 * not_paid strings from the reply's result object, and the callback reads them through the
 * getters. BuildParams adds the token, year and my_role_type when each is non-empty. ParseResult
 * fills the three fields, then sets status and message and hands this object to the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderGetTotalYearNet extends BaseNet {

	/**
	 * These three stay null unless a reply has status "0" and a result object that carries their
	 * keys.
	 */
	String be_paid;
	String been_paid;
	String not_paid;

	public String getBe_paid() {
		return be_paid;
	}

	public void setBe_paid(String be_paid) {
		this.be_paid = be_paid;
	}

	public String getBeen_paid() {
		return been_paid;
	}

	public void setBeen_paid(String been_paid) {
		this.been_paid = been_paid;
	}

	public String getNot_paid() {
		return not_paid;
	}

	public void setNot_paid(String not_paid) {
		this.not_paid = not_paid;
	}

	InterfaceCallback callback;
	String year; //年月
	String my_role_type;

	public LeaderGetTotalYearNet(String year, String my_role_type,
			InterfaceCallback callback) {
		this.callback = callback;
		this.year = year;
		this.my_role_type = my_role_type;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/get_total_wage_in_year";
		sendMethod_ = 1;
		cmdType_ = 16390;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		if (!TextUtils.isEmpty(year)) {
			params.put("year", year);
		}
		if (!TextUtils.isEmpty(my_role_type)) {
			params.put("my_role_type", my_role_type);
		}
	}

	@Override
	protected void ParseResult(JSONObject json) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(json.toString(),
				InfoEntity.class);
		// Totals are read only for status "0", and the result comes from the raw org.json object,
		// not from the fastjson entity.
		if (entity != null && "0".equals(entity.getStatus())) {
			try {
				JSONObject total = json.getJSONObject("result");
				setBe_paid(total.getString("be_paid"));
				setBeen_paid(total.getString("been_paid"));
				setNot_paid(total.getString("not_paid"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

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
