/*
 * Saves a foreman contact for bookkeeping by POSTing to /accounting/save_accounting_foreman. The
 * request carries the non-empty fields of a FriendInfoTemp, plus the role type and the stored
 * token. ParseResult copies status and msg when parsing yields an InfoEntity. It then calls
 * onInterfaceActionComplete with cmdType_, whether or not the status is success.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class WorkerAddOneFriendNet extends BaseNet {
	InterfaceCallback callback;
	/**
	 * Must be non-null before BuildParams runs, because every getter on it is called
	 * unconditionally there.
	 */
	FriendInfoTemp info = null;
	String my_role_type = null;
	public WorkerAddOneFriendNet(FriendInfoTemp info, String my_role_type, InterfaceCallback callback) {
		this.callback = callback;
		this.info = info;
		this.my_role_type = my_role_type;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/save_accounting_foreman";

		sendMethod_ = Method.POST;
		cmdType_ = 16385;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		// Each contact field becomes a parameter under the same name only if non-empty. For
		// example, a username and phone with all other fields blank gives token, username,
		// phonenum and, if set, my_role_type.
		if (!TextUtils.isEmpty(info.getUsername())) {
			params.put("username", info.getUsername());
		}
		if (!TextUtils.isEmpty(info.getPhonenum())) {
			params.put("phonenum", info.getPhonenum());
		}
		if (!TextUtils.isEmpty(info.getDaily_salary())) {
			params.put("daily_salary", info.getDaily_salary());
		}
		if (!TextUtils.isEmpty(info.getDaily_worktime())) {
			params.put("daily_worktime", info.getDaily_worktime());
		}
		if (!TextUtils.isEmpty(info.getOvertime_standard())) {
			params.put("overtime_standard", info.getOvertime_standard());
		}
		if (!TextUtils.isEmpty(info.getStat())) {
			params.put("stat", info.getStat());
		}
		if (!TextUtils.isEmpty(my_role_type)) {
			params.put("my_role_type", my_role_type);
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
