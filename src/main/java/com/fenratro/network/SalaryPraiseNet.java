/*
 * Sends a praise action on a salary post, carrying praise_up_id, praise_down_id or both.
 * BuildParams targets /pakon/parise with send mode 1 and command code 4135 and always adds the
 * stored token. Each id is added only when it is not null, so an empty string is still sent.
 * ParseResult records status and message in this class's own fields and notifies no callback, so
 * callers read the outcome through getStatus and getMsg.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SalaryPraiseNet extends BaseNet {

	private String praise_down_id;
	
	
	private String praise_up_id;
	
	
	private String status;
	private String msg;
	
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

	//点赞
	public SalaryPraiseNet(String praise_up_id, String praise_down_id) {
		this.praise_down_id = praise_down_id;
		this.praise_up_id = praise_up_id;
	}
	

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/pakon/parise";
		sendMethod_ = 1;
		cmdType_ = 4135;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		params.put("token",SharedUtils.getInstance().readString("token"));
		if(praise_up_id != null) {
		    params.put("praise_up_id",praise_up_id);		
		} 
		if(praise_down_id != null) {
			params.put("praise_down_id",praise_down_id);		
		} 

	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class); 
		setStatus(infoEntity.getStatus());
		setMsg(infoEntity.getMsg());
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		
	}

}
