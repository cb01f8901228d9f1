/*
 * Logs in with a phone number and password, plus the device IMEI when one is given. On status "0"
 * with a result, it keeps the returned profile and writes three of its values to SharedUtils. The
 * class keeps its own status and msg through overridden accessors. The values ParseResult sets are
 * therefore the ones the callback reads from this object.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginNet extends BaseNet {

	/**
	 * Backs the overridden getStatus and setStatus, so the login status is read from and written
	 * to this field.
	 */
	private String status;

	InterfaceCallback callback;

	private String msg;
	private PersonalDataEntity info;
	private String account;
	private String pwd;
	private String imei;

	public LoginNet(String account, String pwd, String imei,
			InterfaceCallback callback) {
		this.account = account;
		this.pwd = pwd;
		this.imei = imei;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();

	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/login/login_check";
		sendMethod_ = 1;
		cmdType_ = 4096;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// account and pwd are put without an empty check, unlike imei, which is left out when
		// empty.
		params.put("phonenum", account);
		params.put("password", pwd);
		if(!TextUtils.isEmpty(imei)){
			params.put("imei", imei);
		}
	}

	@Override
	protected void ParseResult(JSONObject json) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(json.toString(),
				InfoEntity.class);
		if ("0".equals(entity.getStatus())) {
			if (entity.getResult() != null) {
				info = JSONArray.parseObject(entity.getResult().toString(),
						PersonalDataEntity.class);
						// These writes run before the callback fires, so listeners can read
						// verifystatus, yyyg_uid and yyyg_ushell from SharedUtils straight away.
						SharedUtils.getInstance().writeString("verifystatus", info.getVerifystatus());
						SharedUtils.getInstance().writeString("yyyg_uid", info.getYyyg_uid());
						SharedUtils.getInstance().writeString("yyyg_ushell", info.getYyyg_ushell());
			}
			// Runs on any status "0" reply. With no result, info keeps its previous value, which
			// is null for a fresh instance.
			setInfo(info);
		}
		if (entity != null) {
			setStatus(entity.getStatus());
			setMsg(entity.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);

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

	public PersonalDataEntity getInfo() {
		return info;
	}

	public void setInfo(PersonalDataEntity info) {
		this.info = info;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
