/*
 * Fetches the list of evaluations already written with a GET to /judge/alreadyjudge_list, passing
 * the saved token and user id as query parameters. BuildParams fills the map, BaseNet turns it
 * into the query string, and ParseResult turns the result array into EvaluateEntity objects held
 * in alreadyList before calling back with cmdType_ 0x1010. status and msg live in this class's own
 * fields, so the overriding getters return what ParseResult stored rather than BaseNet's copies.
 */
package com.fenratro.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.EvaluateEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @描述 已评价列表接口/judge/alreadyjudge_list
 *  
 */
public class AlreadyEvaluateNet extends BaseNet {
	private String status;
	private String msg;
	/**
	 * Starts as an empty list and keeps its previous contents when the status is not "0" or the
	 * result is null.
	 */
	private ArrayList<EvaluateEntity> alreadyList = new ArrayList<EvaluateEntity>();
	InterfaceCallback callback;

	public AlreadyEvaluateNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/judge/alreadyjudge_list";
		sendMethod_ = GET_MODE;
		cmdType_ = 0x1010;
		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		String user_id = SharedUtils.getInstance().readString("user_id");

		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		if (!TextUtils.isEmpty(user_id)) {
			params.put("user_id", user_id);
		}

	}

	@Override
	protected void ParseResult(JSONObject response) {
		Log.e("AlreadyEvaluateNet", "== " + response.toString());
		InfoEntity infoObj = (InfoEntity) com.alibaba.fastjson.JSONObject
				.parseObject(response.toString(), InfoEntity.class);
		// Only the status string "0" counts as success; any other value, or a missing status,
		// leaves the list as it was.
		if ("0".equals(infoObj.getStatus())) {
			if (infoObj.getResult() != null) {
				// The result is turned back into JSON text and parsed again as an array of
				// EvaluateEntity.
				alreadyList = (ArrayList<EvaluateEntity>) JSONArray.parseArray(
						infoObj.getResult().toString(), EvaluateEntity.class);
			}
			setAlreadyList(alreadyList);
		}
		if (infoObj != null) {
			setStatus(infoObj.getStatus());
			setMsg(infoObj.getMsg());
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

	public ArrayList<EvaluateEntity> getAlreadyList() {
		return alreadyList;
	}

	public void setAlreadyList(ArrayList<EvaluateEntity> alreadyList) {
		this.alreadyList = alreadyList;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
