/*
 * Saves the user's settings by POSTing the non-empty fields of a UserConfigEntity to
 * /userconfig/update_config. The token is read from SharedUtils when BuildParams runs, not when
 * the object is built, so a token stored later is still picked up. ParseResult keeps only status
 * and msg, and it calls onInterfaceActionComplete even if parsing gives null.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class UserUpdateConfigNet extends BaseNet {
	InterfaceCallback callback;
	/**
	 * Must be non-null by the time BuildParams runs, since each of its getters is called there.
	 */
	UserConfigEntity entity = null;
	public UserUpdateConfigNet(UserConfigEntity entity, InterfaceCallback callback) {
		this.callback = callback;
		this.entity = entity;
	}
	
	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/userconfig/update_config";

		sendMethod_ = Method.POST;
		cmdType_ = 24577;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		// Each setting is sent only when non-empty, so a blank field leaves that key out of the
		// request rather than sending an empty value.
		if (!TextUtils.isEmpty(entity.getMy_role_type())) {
			params.put("my_role_type", entity.getMy_role_type());
		}
		if (!TextUtils.isEmpty(entity.getAuto_caculate_salary())) {
			params.put("auto_caculate_salary", entity.getAuto_caculate_salary());
		}
		if (!TextUtils.isEmpty(entity.getDaily_salary())) {
			params.put("daily_salary", entity.getDaily_salary());
		}
		if (!TextUtils.isEmpty(entity.getDaily_worktime())) {
			params.put("daily_worktime", entity.getDaily_worktime());
		}
		if (!TextUtils.isEmpty(entity.getOvertime_standard())) {
			params.put("overtime_standard", entity.getOvertime_standard());
		}
	}

	@Override
	protected void ParseResult(JSONObject resData) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(resData.toString(), InfoEntity.class);
		if (infoEntity != null) {
			setStatus(infoEntity.getStatus());
			setMsg(infoEntity.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
