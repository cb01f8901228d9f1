/*
 * Loads accounting worker records for one project and month from
 * "/accounting/get_accounting_workers" and binds the result into a single
 * LeaderProjectHistoryAllEntity. The constructor stores the project id, month and callback.
 * BuildParams sends them with the saved token. ParseResult sets status and message before binding
 * the entity, then hands this object to the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.LeaderProjectHistoryAllEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetLeaderHistoryAllNet extends BaseNet {
	private InterfaceCallback interfaceCallback;
	private String project_id;
	private String month;
	/**
	 * Either argument may be null or empty; BuildParams then leaves that parameter out.
	 */
	public GetLeaderHistoryAllNet(String project_id,String month,
			InterfaceCallback callback) {
		this.interfaceCallback = callback;
		this.project_id = project_id;
		this.month = month;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/get_accounting_workers";
		sendMethod_ = 1;
		cmdType_ = 20489;
		if(params == null)
			params = new HashMap<String, String>();
		
		// The token is put without an emptiness check, unlike project_id and month.
		params.put("token", SharedUtils.getInstance().readString("token"));
		if(!TextUtils.isEmpty(project_id))
			params.put("project_id", project_id);
		if(!TextUtils.isEmpty(month)){
			params.put("month", month);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity jsonObj = com.alibaba.fastjson.JSONObject.parseObject(
				response.toString(), InfoEntity.class);
		// Prints the raw response to standard output each time a reply is parsed.
		System.out.println(response.toString());
		setStatus(jsonObj.getStatus());
		setMsg(jsonObj.getMsg());
		// Status and message are already stored at this point, so they are available even when the
		// status is not "0". The entity is replaced only when the status is "0" and a result
		// exists.
		if("0".equals(jsonObj.getStatus())){
			if(jsonObj.getResult()!=null){
				LeaderProjectHistoryAllEntity entity = com.alibaba.fastjson.JSONObject.parseObject(jsonObj.getResult().toString(),
						LeaderProjectHistoryAllEntity.class);
				setEntity(entity);
			}
		}
		interfaceCallback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		interfaceCallback.onInterfaceErrorComplete(error);
	}

	/**
	 * Stays null until a successful parse. A later reply that fails this check leaves the earlier
	 * value in place.
	 */
	private LeaderProjectHistoryAllEntity entity;
	public LeaderProjectHistoryAllEntity getEntity() {
		return entity;
	}

	public void setEntity(LeaderProjectHistoryAllEntity entity) {
		this.entity = entity;
	}
}
