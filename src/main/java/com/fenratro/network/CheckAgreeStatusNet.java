/*
 * Submits an audit decision about an applicant on a job to /audit/audit_result and reports the
 * server's status and message back. The choose value selects the command type handed to the
 * callback and is also sent as audit_result. ParseResult reports cmdType_ as it was set by
 * BuildParams, so BuildParams has to run first.
 */
package com.fenratro.network;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAgreeStatusNet extends BaseNet {
	InterfaceCallback callback;
	/**
	 * Both stay null until a reply is parsed.
	 */
	private String msg;
	private String status;
	private String job_id;
	private String audit_user_id;
	private String choose;

	public CheckAgreeStatusNet(String job_id, String audit_user_id, String choose, InterfaceCallback callback) {
		this.job_id = job_id;
		this.audit_user_id = audit_user_id;
		this.choose = choose;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/audit/audit_result";
		sendMethod_ = 0;
		// Choice "1" gives 4116 and "2" gives 4117; any other value leaves cmdType_ at whatever it
		// held before.
		if ("1".equals(choose)) {
			cmdType_ = 4116;
		} else if ("2".equals(choose)) {
			cmdType_ = 4117;
		}
		if (params == null) {
			params = new HashMap<String, String>();
		}

		params.put("token", SharedUtils.getInstance().readString("token"));
		params.put("user_id", SharedUtils.getInstance().readString("user_id"));
		if (!TextUtils.isEmpty(job_id)) {
			params.put("job_id", job_id);
		}
		if (!TextUtils.isEmpty(audit_user_id)) {
			params.put("audit_user_id", audit_user_id);
		}

		// The same choice string goes out as audit_result, so only "1" or "2" pair with a command
		// type set here.
		if (!TextUtils.isEmpty(choose)) {
			params.put("audit_result", choose);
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

	@Override
	protected void ParseResult(JSONObject response) {
		Log.e("CheckAgreeStatusNet", "=== " + response.toString());
		String msg = "";
		String status = "";
		// msg is read before status, so a reply without msg skips both setters and leaves both
		// fields unchanged; the callback still runs afterwards.
		try {
			msg = response.getString("msg");
			setMsg(msg);
			status = response.getString("status");
			setStatus(status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
