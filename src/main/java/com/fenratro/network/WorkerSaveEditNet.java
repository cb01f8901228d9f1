/*
 * Saves or edits one accounting record by POSTing to /accounting/save_accounting_list. The request
 * carries the non-empty fields of a CountInfoEntity, with the stored token and the given role
 * type. The id field is included only when set, so the same request can carry an existing record's
 * id or omit it. ParseResult stores status and msg and always notifies the callback with cmdType_.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class WorkerSaveEditNet extends BaseNet {
	InterfaceCallback callback;
	/**
	 * Must be non-null when BuildParams runs, since all its getters are called there.
	 */
	CountInfoEntity entity = null;
	String my_role_type = null;
	public WorkerSaveEditNet(CountInfoEntity entity, String my_role_type, InterfaceCallback callback) {
		this.callback = callback;
		this.entity = entity;
		this.my_role_type = my_role_type;
	}
	
	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/save_accounting_list";

		sendMethod_ = Method.POST;
		cmdType_ = 16388;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		// Every field follows the same rule: it is sent under its own name when non-empty and left
		// out otherwise. A record with only id and amount set therefore sends token, id and
		// amount, plus my_role_type if given.
		if (!TextUtils.isEmpty(entity.getId())) {
			params.put("id", entity.getId());
		}
		if (!TextUtils.isEmpty(entity.getForeman_id())) {
			params.put("foreman_id", entity.getForeman_id());
		}
		if (!TextUtils.isEmpty(entity.getWork_type())) {
			params.put("work_type", entity.getWork_type());
		}
		if (!TextUtils.isEmpty(entity.getWage())) {
			params.put("wage", entity.getWage());
		}
		// The value from getOvertime_hours is sent under the key day_hours, so the parameter name
		// differs from the getter.
		if (!TextUtils.isEmpty(entity.getOvertime_hours())) {
			params.put("day_hours", entity.getOvertime_hours());
		}
		if (!TextUtils.isEmpty(entity.getWork_hours())) {
			params.put("work_hours", entity.getWork_hours());
		}
		if (!TextUtils.isEmpty(entity.getStarttime())) {
			params.put("starttime", entity.getStarttime());
		}
		if (!TextUtils.isEmpty(entity.getEndtime())) {
			params.put("endtime", entity.getEndtime());
		}
		if (!TextUtils.isEmpty(entity.getArea())) {
			params.put("area", entity.getArea());
		}
		if (!TextUtils.isEmpty(entity.getUnit_price())) {
			params.put("unit_price", entity.getUnit_price());
		}
		if (!TextUtils.isEmpty(entity.getAmount())) {
			params.put("amount", entity.getAmount());
		}
		if (!TextUtils.isEmpty(entity.getDescription())) {
			params.put("description", entity.getDescription());
		}
		if (!TextUtils.isEmpty(entity.getProject_id())) {
			params.put("project_id", entity.getProject_id());
		}
		if (!TextUtils.isEmpty(my_role_type)) {
			params.put("my_role_type", my_role_type);
		}
		if (!TextUtils.isEmpty(entity.getAddr())) {
			params.put("addr", entity.getAddr());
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
