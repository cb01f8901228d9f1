/*
 * Submits an evaluation of a job to /judge/judge_result: job_id, judgeuser_id, the text
 * judgecontext and the scores desscore, environmentscore, paymentscore and bossscore, plus the
 * stored token and user_id. ParseResult reads status and msg straight from the org.json reply
 * instead of through an InfoEntity, keeps them in this class's own fields, then notifies the
 * callback.
 */
package com.fenratro.network;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传评价
 * 
 */
public class EvaluateNet extends BaseNet {
	InterfaceCallback callback;
	private String job_id;
	private String judgeuser_id;
	private String status;
	private String msg;

	private String desscore;
	private String judgecontext;
	private String environmentscore;
	private String paymentscore;
	private String bossscore;

	public EvaluateNet(String job_id, String judgeuser_id, String desscore, String judgecontext, String environmentscore,
			String paymentscore, String bossscore, InterfaceCallback callback) {
		this.job_id = job_id;
		this.judgeuser_id = judgeuser_id;
		this.desscore = desscore;
		this.judgecontext = judgecontext;
		this.environmentscore = environmentscore;
		this.paymentscore = paymentscore;
		this.bossscore = bossscore;
		this.callback = callback;
	}

	public void run() {
		excute();
	}

	/**
	 * 建立参数
	 */
	@Override
	protected void BuildParams() {

		slaverDomain_ = "/judge/judge_result";
		sendMethod_ = 1;
		cmdType_ = 4118;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		// Token and user_id are put as read, even when empty. Each evaluation field below goes in
		// only when non-empty, so an unscored category, such as a null bossscore, is left out of
		// the request.
		params.put("token", token);

		String user_id = SharedUtils.getInstance().readString("user_id");
		params.put("user_id", user_id);

		if (!TextUtils.isEmpty(job_id)) {
			params.put("job_id", job_id);
		}

		if (!TextUtils.isEmpty(judgeuser_id)) {
			params.put("judgeuser_id", judgeuser_id);
		}

		if (!TextUtils.isEmpty(desscore)) {
			params.put("desscore", desscore);
		}

		if (!TextUtils.isEmpty(judgecontext)) {
			params.put("judgecontext", judgecontext);
		}

		if (!TextUtils.isEmpty(environmentscore)) {
			params.put("environmentscore", environmentscore);
		}

		if (!TextUtils.isEmpty(paymentscore)) {
			params.put("paymentscore", paymentscore);
		}

		if (!TextUtils.isEmpty(bossscore)) {
			params.put("bossscore", bossscore);
		}
	}

	/**
	 * 获取到网络返回数据之后的处理
	 */
	@Override
	protected void ParseResult(JSONObject response) {
		Log.e("EvaluateNet", "== " + response.toString());
		if (response != null) {
			try {
				// getString throws when a key is absent, and the exception is caught here. Because
				// status is read first, a missing status leaves msg unset too, yet the callback
				// below is still called.
				setStatus(response.getString("status"));
				setMsg(response.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String mstatus) {
		this.status = mstatus;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String mmsg) {
		this.msg = mmsg;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
