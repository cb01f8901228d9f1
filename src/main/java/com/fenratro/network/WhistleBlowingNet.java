/*
 * Submits a report about a job with a POST to /report/report_save. The request carries the token
 * and user id, plus the job id and reason when they are given to the constructor. The reply is
 * read directly with org.json rather than through InfoEntity, and status and msg are stored before
 * the callback is told.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WhistleBlowingNet extends BaseNet {
	
	private String status;
	private String msg;
	private String token;
	private String userId;
	private String jobId;
	private String reason;
	InterfaceCallback callback;
	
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

	public WhistleBlowingNet(String token, String userId, String jobId, String reason, InterfaceCallback callback) {
		this.token = token;
		this.userId = userId;
		this.jobId = jobId;
		this.reason = reason;
		this.callback = callback;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/report/report_save";

		sendMethod_ = Method.POST;
		cmdType_ = 8201;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Token and user_id are always put, even when null; job_id and reason are put only when
		// non-empty.
		params.put("token", token);
		params.put("user_id", userId);
		if (!TextUtils.isEmpty(jobId)) {
			params.put("job_id", jobId);
		}
		if (!TextUtils.isEmpty(reason)) {
			params.put("reason", reason);
		}
	}

	@Override
	protected void ParseResult(JSONObject resData) {
		// A missing status or msg key makes getString throw JSONException before the callback
		// line, so on that path only the stack trace is printed and neither callback method runs.
		try {
			setStatus(resData.getString("status"));
			setMsg(resData.getString("msg"));
			
			callback.onInterfaceActionComplete(cmdType_, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
