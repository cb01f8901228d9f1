/*
 * Requests the workers of one project from "/accounting/get_workers_info". It sends the saved
 * token, plus the constructor's project id when that is non-empty. ParseResult binds the result
 * array to FriendInfoTemp items only on status "0" with a result, copies status and message, and
 * passes this object to the callback under cmdType_ 20486. ErrorResult forwards request failures.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetProjectWorkersNet extends BaseNet {

	/**
	 * Starts empty, so getList is non-null before a successful parse; a parsed list replaces it
	 * outright.
	 */
	private List<FriendInfoTemp> list = new ArrayList<FriendInfoTemp>();
	String project_id;

	public GetProjectWorkersNet(String project_id,
			InterfaceCallback callback) {
		super();
		this.project_id = project_id;
		this.callback = callback;
	}

	InterfaceCallback callback;

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/get_workers_info";
		sendMethod_ = 1;
		cmdType_ = 20486;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// The token is put without an emptiness check, unlike project_id.
		params.put("token", SharedUtils.getInstance().readString("token"));
		if (!TextUtils.isEmpty(project_id)) {
			params.put("project_id", project_id);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity jsonObj = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);

		// Any other status, or a null result, leaves the previous list in place.
		if ("0".equals(jsonObj.getStatus())) {
			if (jsonObj.getResult() != null) {
				List<FriendInfoTemp> lists = JSONArray.parseArray(jsonObj
						.getResult().toString(), FriendInfoTemp.class);
				setList(lists);
			}
		}

		if (jsonObj != null) {
			setStatus(jsonObj.getStatus());
			setMsg(jsonObj.getMsg());
		}

		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

	public List<FriendInfoTemp> getList() {
		return list;
	}

	public void setList(List<FriendInfoTemp> list) {
		this.list = list;
	}
}
