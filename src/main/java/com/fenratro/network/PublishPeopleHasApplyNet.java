/*
 * Requests the list of people who applied under one job_user_id and hands the parsed list to a
 * callback. BuildParams points the request at /jobadd/getuser_namelist with send mode 0 and
 * command code 8208, and adds job_user_id only when it is non-empty. ParseResult copies status and
 * message from the reply and parses the result array into HasApplyPersonEntity objects. It then
 * calls onInterfaceActionComplete with cmdType_, so the caller can read getHasApplyPList. Network
 * errors go straight to onInterfaceErrorComplete.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.HasApplyPersonEntity;
import com.fenratro.entity.InfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PublishPeopleHasApplyNet extends BaseNet {
	
	
	
	//报名对象参数
	private List<HasApplyPersonEntity> hasApplyPList = new ArrayList<HasApplyPersonEntity>();
	
	private String job_user_id;
	private String status;
	private String msg;
	
	InterfaceCallback callback;
	
	
	
	public PublishPeopleHasApplyNet(String job_user_id,
			InterfaceCallback callback) {
		this.job_user_id = job_user_id;
		this.callback = callback;
	}



	public List<HasApplyPersonEntity> getHasApplyPList() {
		return hasApplyPList;
	}

	public void setHasApplyPList(List<HasApplyPersonEntity> hasApplyPList) {
		this.hasApplyPList = hasApplyPList;
	}



	@Override
	public String getStatus() {
		return this.status;
	}



	@Override
	public void setStatus(String status) {
		this.status = status;
	}



	@Override
	public String getMsg() {
		return this.msg;
	}



	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}



	@Override
	public void run() {
		excute();
	}



	@Override
	protected void BuildParams() {
		slaverDomain_ = "/jobadd/getuser_namelist";

		sendMethod_ = 0;
		cmdType_ = 8208;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		if(!TextUtils.isEmpty(job_user_id)) {
			params.put("job_user_id",job_user_id);			
		}	
	}



	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class); 

		setStatus(infoEntity.getStatus());
		setMsg(infoEntity.getMsg());

		// A null or empty result leaves the previous list in place; for example, a first call
		// whose result is empty still reports the initial empty list.
		if(!TextUtils.isEmpty(infoEntity.getResult())){
			hasApplyPList = JSONArray.parseArray(infoEntity.getResult().toString(),HasApplyPersonEntity.class);
		}
		setHasApplyPList(hasApplyPList);
		callback.onInterfaceActionComplete(cmdType_, this);

	}



	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
