/*
 * Fetches audit details for one applicant on one job from /audit/audit_jobinfo and exposes them as
 * a CheckEntity. BuildParams sends token, user_id, job_id and audit_user_id, each only when
 * non-empty. ParseResult reads status and message from the reply and parses the result into
 * checkEntity when status is "0". It then notifies the callback with command type 4114.
 */
package com.fenratro.network;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fenratro.entity.CheckEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckInfoNet extends BaseNet {
	InterfaceCallback callback;
	private String msg;
	private String status;
	private String job_id;
	private String audit_user_id;

	public CheckInfoNet(String job_id, String audit_user_id, InterfaceCallback callback) {
		this.job_id = job_id;
		this.audit_user_id = audit_user_id;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/audit/audit_jobinfo";
		sendMethod_ = 0;
		cmdType_ = 4114;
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
		if (!TextUtils.isEmpty(job_id)) {
			params.put("job_id", job_id);
		}
		if (!TextUtils.isEmpty(audit_user_id)) {
			params.put("audit_user_id", audit_user_id);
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
	 * Null until a status "0" reply with a result arrives; a later reply with another status does
	 * not clear it.
	 */
	private CheckEntity checkEntity;

	public CheckEntity getCheckEntity() {
		return checkEntity;
	}

	public void setCheckEntity(CheckEntity checkEntity) {
		this.checkEntity = checkEntity;
	}

	@Override
	protected void ParseResult(JSONObject response) {
		Log.e("CheckInfoNet", "=== " + response.toString());
		InfoEntity info = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		if ("0".equals(info.getStatus())) {
			// Only a null result is skipped; an empty result string is still handed to the parser.
			if (info.getResult() != null) {
				checkEntity = com.alibaba.fastjson.JSONObject.parseObject(info.getResult().toString(), CheckEntity.class);
				setCheckEntity(checkEntity);
			}

		}
		// Status and message are copied for every reply before the callback, which reads them from
		// this object.
		if (info != null) {
			setStatus(info.getStatus());
			setMsg(info.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		// Volley failures go straight to the callback; status, msg and checkEntity are left
		// untouched.
		callback.onInterfaceErrorComplete(error);
	}

}
