/*
 * Fetches a user's certificate information with a GET to /userinfo/get_userinfo_cert, sending the
 * user id and token given to the constructor. ParseResult maps the reply into InfoEntity. Only
 * when status is "0" and a result exists does it parse that result into userInfoCert. Status and
 * msg are then stored, and the callback receives cmdType_ with this instance.
 */
package com.fenratro.network;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.UserInfoCert;

import java.util.HashMap;

import org.json.JSONObject;

public class UserInfoCertNet extends BaseNet {
	/**
	 * Stays null until a successful reply carries a result, so callers should check getStatus or
	 * null before reading it.
	 */
	private UserInfoCert userInfoCert;
	private String token;
	private String userId;
	InterfaceCallback callback;
	
	public UserInfoCert getUserInfoCert() {
		return userInfoCert;
	}

	public void setUserInfoCert(UserInfoCert userInfoCert) {
		this.userInfoCert = userInfoCert;
	}

	public UserInfoCertNet(String token, String userId, InterfaceCallback callback) {
		this.token = token;
		this.userId = userId;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/userinfo/get_userinfo_cert";
		
		sendMethod_ = Method.GET;
		cmdType_ = 8212;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Both values are put even when null or empty, unlike the optional fields in the other
		// requests.
		params.put("user_id",userId);
		params.put("token",token);
	}
	
	@Override
	protected void ParseResult(JSONObject resData) {
		
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(resData.toString(), InfoEntity.class);
		
		if("0".equals(infoEntity.getStatus())&&infoEntity.getResult()!=null){
			userInfoCert = com.alibaba.fastjson.JSONObject.parseObject(infoEntity.getResult().toString(),
					UserInfoCert.class);
			setUserInfoCert(userInfoCert);
		}
		
		setStatus(infoEntity.getStatus());
		setMsg(infoEntity.getMsg());
		
		callback.onInterfaceActionComplete(cmdType_, this);
	}
	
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
	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
