/*
 * Fetches one borrowing entry for a given date by POSTing the stored token and adddate to
 * /accounting/get_accounting_borrow. On status "0", ParseResult reads the result object with
 * org.json and overwrites adddate, friendname, amount and description through the setters. Callers
 * then read these values from this instance after onInterfaceActionComplete. Status and msg are
 * stored last, and the callback runs on every parsed reply.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkerGetOneBorrowNet extends BaseNet {
	/**
	 * Holds the requested date until a successful reply replaces it with the date the server
	 * returns.
	 */
	String adddate = null;
	
	String friendname = null;
	String amount = null;
	String description = null;
	InterfaceCallback callback;
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAdddate() {
		return adddate;
	}
	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}
	public String getFriendname() {
		return friendname;
	}
	public void setFriendname(String friendname) {
		this.friendname = friendname;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public WorkerGetOneBorrowNet(String adddate, InterfaceCallback callback) {
		this.callback = callback;
		this.adddate = adddate;
	}
	
	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/get_accounting_borrow";

		sendMethod_ = Method.POST;
		cmdType_ = 16396;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		if (!TextUtils.isEmpty(adddate)) {
			params.put("adddate", adddate);
		}
	}

	@Override
	protected void ParseResult(JSONObject resData) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(resData.toString(), InfoEntity.class);
		if (infoEntity.getStatus().equals("0")) { //成功
			try {
				// A missing result object or key throws JSONException and stops the remaining
				// setters. Fields set before that keep the new values, later ones keep their old
				// ones, and the callback still runs.
				JSONObject jsonObj = resData.getJSONObject("result");
				
				setAdddate(jsonObj.getString("adddate"));
				// The server's firend_name key is stored as friendname.
				setFriendname(jsonObj.getString("firend_name"));
				setAmount(jsonObj.getString("amount"));
				setDescription(jsonObj.getString("description"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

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
