/*
 * Fetches per-user accounting totals and exposes them as a LeaderUserInfoEntity. Two constructors
 * choose the query. One sends a month plus the role read from Utils.getRole, and the other sends a
 * given role and year. BuildParams adds whichever of these fields are non-empty. ParseResult maps
 * the reply's result onto usercountinfo, then sets status and message before calling back.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class LeaderTotalCountNet extends BaseNet {
	InterfaceCallback callback;
	/**
	 * Stays null unless a reply has status "0" and a non-null result.
	 */
	LeaderUserInfoEntity usercountinfo;
	String month; //月份
	String my_role_type;//我的角色
	String year;//年

	public LeaderUserInfoEntity getUsercountinfo() {
		return usercountinfo;
	}

	public void setUsercountinfo(LeaderUserInfoEntity usercountinfo) {
		this.usercountinfo = usercountinfo;
	}

//获取个人所有工资的总数
	public LeaderTotalCountNet(String month, InterfaceCallback callback) {
		// year is left null here, so BuildParams sends month and role but no year.
		this.callback = callback;
		this.month = month;
		// The role is read once, when the object is built, not when the request is sent.
		this.my_role_type = Utils.getRole();
	}

//获取老板所有工人工资的总数
	public LeaderTotalCountNet(String my_role_type, String year,
			InterfaceCallback callback) {
		// month is left null here, so the request carries year and role only.
		this.callback = callback;
		this.my_role_type = my_role_type;
		this.year = year;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/get_accounting_total_user";
		sendMethod_ = 1;
		cmdType_ = 16402;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		if (!TextUtils.isEmpty(my_role_type)) {
			params.put("my_role_type", my_role_type);
		}
		if (!TextUtils.isEmpty(year)) {
			params.put("year", year);
		}
		if (!TextUtils.isEmpty(month)) {
			params.put("month", month);
		}
	}

	@Override
	protected void ParseResult(JSONObject json) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(json.toString(),
				InfoEntity.class);
		if ("0".equals(entity.getStatus())) {
			if (entity.getResult() != null) {
				// The result is turned back into text and parsed again by fastjson into the entity
				// type.
				LeaderUserInfoEntity userInfoEntity = com.alibaba.fastjson.JSONObject.parseObject(
						entity.getResult().toString(),
						LeaderUserInfoEntity.class);
				setUsercountinfo(userInfoEntity);
			}
		}
		if (entity != null) {
			setStatus(entity.getStatus());
			setMsg(entity.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
