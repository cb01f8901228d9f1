/*
 * Fetches the months on a project's timeline from "/accounting/project_timeline" as plain strings.
 * Both constructors capture the role from Utils.getRole, and the second also takes a project id.
 * BuildParams sends the token, project id and role, skipping the last two when empty. ParseResult
 * stores status and message, replaces monthlists only on status "0" with a result, and calls back
 * with this instance.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetLeaderHistoryMonthNet extends BaseNet {
	private InterfaceCallback interfaceCallback;
	private String project_id;

	private String my_role_type;

	/**
	 * Starts as an empty list, so getMonthlists is non-null before any successful reply. A parsed
	 * reply replaces it with whatever parseArray returns.
	 */
	List<String> monthlists = new ArrayList<String>();

	/**
	 * With this constructor project_id stays null and is not sent.
	 */
	public GetLeaderHistoryMonthNet(InterfaceCallback callback) {
		this.interfaceCallback = callback;
		// The role is fixed here, so a role change after construction does not change what
		// BuildParams sends.
		my_role_type = Utils.getRole();
	}

	public GetLeaderHistoryMonthNet(String project_id,InterfaceCallback callback) {
		this.interfaceCallback = callback;
		this.project_id = project_id;
		my_role_type = Utils.getRole();
	}
	
	public List<String> getMonthlists() {
		return monthlists;
	}

	public void setMonthlists(List<String> monthlists) {
		this.monthlists = monthlists;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/project_timeline";
		sendMethod_ = 1;
		cmdType_ = 20490;
		if (params == null)
			params = new HashMap<String, String>();

		params.put("token", SharedUtils.getInstance().readString("token"));
		if (!TextUtils.isEmpty(project_id))
			params.put("project_id", project_id);
		if(!TextUtils.isEmpty(my_role_type)){
			params.put("my_role_type", my_role_type);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity jsonObj = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		setStatus(jsonObj.getStatus());
		setMsg(jsonObj.getMsg());
		if ("0".equals(jsonObj.getStatus())) {
			if (jsonObj.getResult() != null) {
				// This local shadows the field of the same name; the setter below is what stores
				// the new list.
				List<String> monthlists = JSONArray.parseArray(
						jsonObj.getResult(),String.class);
				setMonthlists(monthlists);
			}
		}
		interfaceCallback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		interfaceCallback.onInterfaceErrorComplete(error);
	}
}
