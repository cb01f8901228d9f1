/*
 * Loads a page of job sign-ups for the stored user and exposes them as a list of FenraTroEntity.
 * BuildParams reads token and user_id from SharedUtils when the request is built. ParseResult logs
 * the raw reply and parses the result array. It then stores status and message in this class's own
 * fields before calling back.
 */
package com.fenratro.network;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyApplyNet extends BaseNet {

	private String status = null;
	InterfaceCallback callback;

	private String msg;
	/**
	 * Starts empty, so getApplyList does not return null before a reply. A status "0" reply with a
	 * result replaces the list rather than appending, so callers that page must merge the pages
	 * themselves.
	 */
	private ArrayList<FenraTroEntity> applyList = new ArrayList<FenraTroEntity>();
	private String page;
	private String num;

	public MyApplyNet(String page, String num, InterfaceCallback callback) {
		this.page = page;
		this.num = num;
		this.callback = callback;
		Log.e("MyApplyNet", "MyApplyNet");

	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/getjob/mysignup_joblist";
		sendMethod_ = 0;
		cmdType_ = 4102;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// token and user_id are put without an empty check, so whatever SharedUtils returns is
		// sent as is.
		params.put("token", SharedUtils.getInstance().readString("token"));
		params.put("user_id", SharedUtils.getInstance().readString("user_id"));
		// page is sent exactly as the caller passed it.
		params.put("page", page);
		params.put("num", "20");
	}

	@Override
	protected void ParseResult(JSONObject json) {
		Log.e("MyApplyNet", "==" + json.toString());
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(json.toString(),
				InfoEntity.class);
		if ("0".equals(entity.getStatus())) {
			if (entity.getResult() != null) {
				// The result string must be a JSON array, and each element becomes a
				// FenraTroEntity.
				applyList = (ArrayList<FenraTroEntity>) JSONArray.parseArray(
						entity.getResult().toString(), FenraTroEntity.class);
			}
			setApplyList(applyList);
		}
		if (entity != null) {
			setStatus(entity.getStatus());
			setMsg(entity.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);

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

	public ArrayList<FenraTroEntity> getApplyList() {
		return applyList;
	}

	public void setApplyList(ArrayList<FenraTroEntity> applyList) {
		this.applyList = applyList;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
