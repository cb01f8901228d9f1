/*
 * Requests the current user's sign-up job list with a GET call that carries the stored token and
 * user_id. Only the response status and message are kept and reported back through the callback
 * under command type 4102.
 */
package com.fenratro.network;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetFriendsNet extends BaseNet {

	private String status;
	private String msg;

	public GetFriendsNet(String page, String num, InterfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		this.slaverDomain_ = "/getjob/mysignup_joblist";
		this.sendMethod_ = Request.Method.GET;
		this.cmdType_ = 4102;
		if(params == null){
			params = new HashMap<String, String>();
		}
		// Unlike the friend-info request, both keys are always put, holding whatever readString
		// returns, even when it is empty.
		params.put("token", SharedUtils.getInstance().readString("token"));
		params.put("user_id", SharedUtils.getInstance().readString("user_id"));
	}

	@Override
	protected void ParseResult(JSONObject response) {

		InfoEntity t = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		if ("0".equals(t.getStatus())) {
			t.getResult();
		}
		if (t != null) {
			setStatus(t.getStatus());
			setMsg(t.getMsg());
		}
		// Callers receive this object and read getStatus and getMsg from it. No list data from the
		// response is kept here.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	InterfaceCallback callback;


	@Override
	protected void ErrorResult(VolleyError error) {
		// A failed request goes straight to the callback, and status and msg keep their earlier
		// values.
		callback.onInterfaceErrorComplete(error);
	}

}
