/*
 * Posts a project id and year to the accounting-workers path and turns the result into a
 * LeaderProjectHistoryAllEntity for the caller. Status and message are copied from every parsed
 * response before the status check. The entity is set only when the status is 0 and a result is
 * present; otherwise it keeps its earlier value. The callback then always receives cmdType_ and
 * this instance.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.LeaderProjectHistoryAllEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

//组长查看历史出勤情况
public class GetLeaderProjectHistoryAllNet extends BaseNet {

	private String project_id;
	private String year;
	private LeaderProjectHistoryAllEntity entity;
	private InterfaceCallback interfaceCallback;

	public GetLeaderProjectHistoryAllNet(String project_id, String year,
			InterfaceCallback interfaceCallback) {
		this.interfaceCallback = interfaceCallback;
		this.project_id = project_id;
		this.year = year;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/get_accounting_workers";
		sendMethod_ = Request.Method.POST;
		cmdType_ = 20489;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Unlike the other parameters, the token is sent even when empty; project_id and year are
		// left out when empty.
		params.put("token", SharedUtils.getInstance().readString("token"));
		if (!TextUtils.isEmpty(project_id)) {
			params.put("project_id", project_id);
		}
		if (!TextUtils.isEmpty(year)) {
			params.put("year", year);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		System.out.println(response.toString());
		setStatus(infoEntity.getStatus());
		setMsg(infoEntity.getMsg());
		// Comparing from the literal means a null status does not throw here.
		if ("0".equals(infoEntity.getStatus())) {
			if (infoEntity.getResult() == null) {
			} else {
				// The result is turned back into text and parsed again into the entity class; this
				// local shadows the field, which setEntity fills.
				LeaderProjectHistoryAllEntity entity = com.alibaba.fastjson.JSONObject.parseObject(
						infoEntity.getResult().toString(),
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

	public LeaderProjectHistoryAllEntity getEntity() {
		return entity;
	}

	public void setEntity(LeaderProjectHistoryAllEntity entity) {
		this.entity = entity;
	}

}
