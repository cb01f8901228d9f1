/*
 * Fetches the list of already-audited items for the stored user as CheckedEntity objects. The
 * constructor only stores the callback. BuildParams reads token and user_id from SharedUtils when
 * the request is built. ParseResult logs the reply, replaces checkedList on a status "0" reply,
 * and keeps status and message in this class's own fields before calling back.
 */
package com.fenratro.network;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.CheckedEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @see 我的审核
 * 
 * **/
public class MyCheckedNet extends BaseNet {

	private String status;

	public MyCheckedNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	InterfaceCallback callback;

	private String msg;
	/**
	 * Starts as an empty list, so getCheckedList returns an empty list, not null, until a status
	 * "0" reply with a result replaces it.
	 */
	private ArrayList<CheckedEntity> checkedList = new ArrayList<CheckedEntity>();

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/audit/alreadyaudit_list";
		sendMethod_ = 0;
		cmdType_ = 4104;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("token", SharedUtils.getInstance().readString("token"));
		params.put("user_id", SharedUtils.getInstance().readString("user_id"));
	}

	@Override
	protected void ParseResult(JSONObject json) {
		Log.e("MyCheckedNet", "=== " + json.toString());
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(json.toString(),
				InfoEntity.class);
		if ("0".equals(entity.getStatus())) {
			if (entity.getResult() != null) {
				// The result string must hold a JSON array, and each element is mapped to a
				// CheckedEntity.
				checkedList = (ArrayList<CheckedEntity>) JSONArray
						.parseArray(entity.getResult().toString(),
								CheckedEntity.class);
			}
			// On status "0" without a result, the earlier list is simply set again unchanged.
			setCheckedList(checkedList);
		}
		if (entity != null) {
			// These setters are the overrides below, so getStatus and getMsg on this object return
			// the values set here.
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

	public ArrayList<CheckedEntity> getCheckedList() {
		return checkedList;
	}

	public void setCheckedList(ArrayList<CheckedEntity> checkedList) {
		this.checkedList = checkedList;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
