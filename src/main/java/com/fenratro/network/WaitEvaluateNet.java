/*
 * Loads the list of items waiting for the user's evaluation via GET /judge/wait_judge, using the
 * token and user_id stored in SharedUtils. ParseResult logs the raw reply and parses it into
 * InfoEntity. On status "0" with a result, it replaces waitEvalueateList with the parsed
 * EvaluateEntity array. Status and msg are then copied, and the callback is told with cmdType_.
 */
package com.fenratro.network;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fenratro.entity.EvaluateEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WaitEvaluateNet extends BaseNet {

	/**
	 * Empty until a successful reply with a result arrives; otherwise it keeps its earlier
	 * contents.
	 */
	private ArrayList<EvaluateEntity> waitEvalueateList = new ArrayList<EvaluateEntity>();
	InterfaceCallback callback;
	
	public WaitEvaluateNet(InterfaceCallback callback) {
		this.callback = callback;
	}
	

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/judge/wait_judge";

		sendMethod_ = Method.GET;
		cmdType_ = 4105;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Both values are read at build time and put even if the stored string is null or empty.
		params.put("token", SharedUtils.getInstance().readString("token"));
		params.put("user_id", SharedUtils.getInstance().readString("user_id"));
	}

	@Override
	protected void ParseResult(JSONObject resData) {
		Log.e("WaitEvaluateNet", "== " + resData.toString());
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(resData.toString(),
				InfoEntity.class);

		if ("0".equals(infoEntity.getStatus())) {

			if (infoEntity.getResult() != null) {
				// The cast relies on fastjson's parseArray returning an ArrayList.
				waitEvalueateList = (ArrayList<EvaluateEntity>) JSONArray.parseArray(
						infoEntity.getResult().toString(),
						EvaluateEntity.class);
			}
			
			setWaitEvalueateList(waitEvalueateList);
		}

		if (infoEntity != null) {
			setStatus(infoEntity.getStatus());
			setMsg(infoEntity.getMsg());
		}

		callback.onInterfaceActionComplete(cmdType_, this);
	}

	private String status;
	private String msg;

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

	public ArrayList<EvaluateEntity> getWaitEvalueateList() {
		return waitEvalueateList;
	}

	public void setWaitEvalueateList(ArrayList<EvaluateEntity> waitEvalueateList) {
		this.waitEvalueateList = waitEvalueateList;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
