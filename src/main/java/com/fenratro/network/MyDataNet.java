/*
 * Fetches the profile for a given user_id and exposes it as a PersonalDataEntity. Unlike the
 * sibling requests, it sends no token, only user_id. ParseResult parses the reply's result string
 * into the entity when status is "0". It then stores message and status in this class's own fields
 * and calls back.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.PersonalDataEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class MyDataNet extends BaseNet {
	/**
	 * Holds the latest parsed profile. It stays unchanged, and is null on a fresh instance, when a
	 * reply lacks status "0" or a result.
	 */
	PersonalDataEntity personalDataEntity;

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

	public PersonalDataEntity getPersonalDataEntity() {
		return personalDataEntity;
	}

	public void setPersonalDataEntity(PersonalDataEntity personalDataEntity) {
		this.personalDataEntity = personalDataEntity;
	}

	private String status;
	private String user_id;
	private InterfaceCallback callback;
	private String msg;

	public MyDataNet(String user_id, InterfaceCallback callBack) {
		this.user_id = user_id;
		this.callback = callBack;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/userinfo/userinfo_detail";
		sendMethod_ = 0;
		cmdType_ = 8195;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// user_id is put as given, with no empty check.
		params.put("user_id", user_id);
	}

	@Override
	protected void ParseResult(JSONObject json) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(json.toString(),
				InfoEntity.class);
		if ("0".equals(entity.getStatus())) {
			if (entity.getResult() != null) {
				PersonalDataEntity peronUserEntity = com.alibaba.fastjson.JSONObject.parseObject(
						entity.getResult(), PersonalDataEntity.class);
				setPersonalDataEntity(peronUserEntity);
			}
		}
		// Message and status are set for every parsed reply, so the callback can tell success from
		// failure through getStatus.
		setMsg(entity.getMsg());
		setStatus(entity.getStatus());
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
