/*
 * Fetches one page of salary posts, optionally filtered by position, as a list of
 * SalaryRleaseEntity. BuildParams targets /pakon/getlist with send mode 1 and command code 4134.
 * It adds the stored token and position only when they are non-empty, and always sends num and
 * page as decimal strings. ParseResult sets status and message, replaces the list when status is
 * "0" and result is non-null, then notifies the callback with cmdType_. Status and message live in
 * this class's own fields behind the overridden getters and setters.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.SalaryRleaseEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SalaryGetNet extends BaseNet {
	
	
	InterfaceCallback callback;
	
	private String position;
	private int num;
	private int page;
	
	private String status;
	private String msg;
	
	public SalaryGetNet(String position, int num, int page,
			InterfaceCallback callback) {
		this.position = position;
		this.num = num;
		this.page = page;
		this.callback = callback;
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

	public List<SalaryRleaseEntity> getListEntity() {
		return entity;
	}

	public void setListEntity(List<SalaryRleaseEntity> entity) {
		this.entity = entity;
	}

	/**
	 * Starts empty, so getListEntity returns an empty list until a successful reply carries a
	 * result.
	 */
	private List<SalaryRleaseEntity> entity = new ArrayList<SalaryRleaseEntity>();
	

	@Override
	public void run() {
		excute();		
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/pakon/getlist";
		sendMethod_ = 1;
		cmdType_ = 4134;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		if(!TextUtils.isEmpty( SharedUtils.getInstance().readString("token"))) {
			params.put("token", SharedUtils.getInstance().readString("token"));		
		} 
		if(!TextUtils.isEmpty(position)) {
			params.put("position", position);
		}
		
		// num and page are sent with no range check; for example num 10 and page 2 become the
		// strings "10" and "2".
		params.put("num", String.valueOf(num));
		params.put("page", String.valueOf(page));
	}

	@Override
	protected void ParseResult(JSONObject response) {

		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class);

		setStatus(infoEntity.getStatus());
		setMsg(infoEntity.getMsg());
		
		if("0".equals(infoEntity.getStatus())){

			if(infoEntity.getResult() != null){
				entity = JSONArray.parseArray(infoEntity.getResult().toString(),SalaryRleaseEntity.class);
			}

			setListEntity(entity);
		}
		
		callback.onInterfaceActionComplete(cmdType_, this);

	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
		
	}

}
