/*
 * Fetches the evaluation for one job from /judge/judge_jobinfo, sending job_id, judge_user_id and
 * the stored token and user_id. ParseResult logs the raw reply and parses its envelope into an
 * InfoEntity. Only when the status is "0" and a result is present does it turn that result into
 * the EvaluateEntity read through geteEntity. Status and msg then go into this class's own fields,
 * and the callback is told the request finished.
 */
package com.fenratro.network;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fenratro.entity.EvaluateEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * 获取评价信息
 * 
 */
public class EvaluateInfoNet extends BaseNet {

	InterfaceCallback callback;
	private String job_id;
	private String judge_user_id;
	/**
	 * Hold the reply's status and msg, written by setStatus and setMsg below and read back through
	 * getStatus and getMsg.
	 */
	private String status;
	private String msg;

	private EvaluateEntity eEntity;

	public EvaluateInfoNet(String job_id, String judge_user_id,
			InterfaceCallback callback) {
		this.job_id = job_id;
		this.judge_user_id = judge_user_id;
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

		slaverDomain_ = "/judge/judge_jobinfo";
		sendMethod_ = 0;
		cmdType_ = 4131;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		params.put("token", token);
		
		String user_id = SharedUtils.getInstance().readString("user_id");
		params.put("user_id", user_id);
		
		if (!TextUtils.isEmpty(job_id)) {
			params.put("job_id", job_id);
		}
		
		if (!TextUtils.isEmpty(judge_user_id)) {
			params.put("judge_user_id", judge_user_id);
		}
		
	}

	/**
	 * 获取到网络返回数据之后的处理
	 */
	@Override
	protected void ParseResult(JSONObject response) {
		Log.e("EvaluateInfoNet", "=== " + response.toString());
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// Calling "0".equals keeps a null status from throwing. Any other status leaves eEntity as
		// it was, which is null on a first run.
		if ("0".equals(entity.getStatus())) {
			if (entity.getResult()!= null) {
				eEntity = com.alibaba.fastjson.JSONObject.parseObject(entity.getResult().toString(), EvaluateEntity.class);
				seteEntity(eEntity);
			}
		}

		if (entity != null) {
			setStatus(entity.getStatus());
			setMsg(entity.getMsg());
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

	public EvaluateEntity geteEntity() {
		return eEntity;
	}

	public void seteEntity(EvaluateEntity eEntity) {
		this.eEntity = eEntity;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
