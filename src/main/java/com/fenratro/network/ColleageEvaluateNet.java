/*
 * Loads the evaluations a visitor has written about the current user from
 * /judge/visitor_judgeme_list, sending token, user_id and, if present, visitor_id. When status is
 * "0", ParseResult turns the result array into EvaluateMeEntity objects. It then records status
 * and message and notifies the callback with command type 4120.
 */
package com.fenratro.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.EvaluateMeEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ColleageEvaluateNet extends BaseNet {
	InterfaceCallback callback;
	private String msg;
	private String status;
	private String visitor_id;

	public ColleageEvaluateNet(String visitor_id, InterfaceCallback callback) {
		this.visitor_id = visitor_id;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/judge/visitor_judgeme_list";
		sendMethod_ = 0;
		cmdType_ = 4120;
		if (params == null) {
			params = new HashMap<String, String>();
		}

		// token and user_id are put without an emptiness check; only visitor_id is optional.
		params.put("token", SharedUtils.getInstance().readString("token"));
		params.put("user_id", SharedUtils.getInstance().readString("user_id"));
		if (!TextUtils.isEmpty(visitor_id)) {
			params.put("visitor_id", visitor_id);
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

	/**
	 * Starts as an empty list, so readers get an empty list rather than null before a successful
	 * reply.
	 */
	private ArrayList<EvaluateMeEntity> meList = new ArrayList<EvaluateMeEntity>();

	public ArrayList<EvaluateMeEntity> getMeList() {
		return meList;
	}

	public void setMeList(ArrayList<EvaluateMeEntity> meList) {
		this.meList = meList;
	}

	@Override
	protected void ParseResult(JSONObject response) {
		Log.e("ColleageEvaluateNet", "== " + response.toString());
		InfoEntity info = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		if ("0".equals(info.getStatus())) {
			// A status "0" reply with a null result keeps the previous list, which on first use is
			// the initial empty one.
			if (info.getResult() != null) {
				meList = (ArrayList<EvaluateMeEntity>) JSONArray.parseArray(info.getResult().toString(), EvaluateMeEntity.class);
			}
			setMeList(meList);
		}
		// Status and message are copied for every parsed reply before the callback reads them.
		if (info != null) {
			setStatus(info.getStatus());
			setMsg(info.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {

	}

}
