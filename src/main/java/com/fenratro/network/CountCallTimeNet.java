/*
 * Reports a phone call made about a job to /statistics/call_log, sending the token, the called
 * number and the job id. It holds no callback, and both response handlers ignore the outcome.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CountCallTimeNet extends BaseNet {
	String call_number;
	String job_id;

	public CountCallTimeNet(String call_number, String job_id) {
		this.call_number = call_number;
		this.job_id = job_id;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/statistics/call_log";
		sendMethod_ = 1;
		if (params == null) {
			params = new HashMap<String, String>();
		}

		params.put("token", SharedUtils.getInstance().readString("token"));
		// call_number and job_id are put as given, with no emptiness check, so they go into the
		// map even when null or empty.
		params.put("call_number", call_number);
		params.put("job_id", job_id);
	}

	@Override
	protected void ParseResult(JSONObject response) {
	}

	@Override
	protected void ErrorResult(VolleyError error) {
	}

}
