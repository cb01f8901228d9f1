/*
 * Records one borrowing entry by POSTing the foreman id, date, amount, description and role type
 * given to the constructor to /accounting/save_accounting_borrow. BuildParams adds the token from
 * SharedUtils and adds each value only when it is non-empty. ParseResult stores status and msg
 * from the reply and always calls onInterfaceActionComplete with cmdType_.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class WorkerAddOneBorrowNet extends BaseNet {
	InterfaceCallback callback;
	/**
	 * All fields default to null and are sent as given; no format checks are applied to the date
	 * or amount strings here.
	 */
	String foreman_id = null;
	String adddate = null;
	String amount = null;
	String description = null;
	String my_role_type = null;
	public WorkerAddOneBorrowNet(String my_role_type, String foreman_id, String adddate, String amount, String description, InterfaceCallback callback) {
		this.callback = callback;
		this.foreman_id = foreman_id;
		this.adddate = adddate;
		this.amount = amount;
		this.description = description;
		this.my_role_type = my_role_type;
	}
	
	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/save_accounting_borrow";

		sendMethod_ = Method.POST;
		cmdType_ = 16395;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		// The token comes from SharedUtils at build time; if none is stored, the key is left out
		// instead of being sent empty.
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		if (!TextUtils.isEmpty(foreman_id)) {
			params.put("foreman_id", foreman_id);
		}
		if (!TextUtils.isEmpty(adddate)) {
			params.put("adddate", adddate);
		}
		if (!TextUtils.isEmpty(amount)) {
			params.put("amount", amount);
		}
		if (!TextUtils.isEmpty(description)) {
			params.put("description", description);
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
