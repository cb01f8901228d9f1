/*
 * Looks up a user by phone number and exposes the match as a FriendInfoTemp. BuildParams targets
 * /userinfo/userinfo_phonenum with send mode 0 and command code 4115. It sends the stored token
 * and user_id, and adds phonenum only when it is non-empty. ParseResult logs the raw reply, reads
 * status and msg, and builds the FriendInfoTemp from result only when status is "0". The callback
 * is notified with cmdType_ on every parse path, including after a JSONException.
 */
package com.fenratro.network;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [通过 手机号码查询好友信息]<BR>
 */
public class SearchFriendNet extends BaseNet {

	InterfaceCallback callback;
	
	private String phone;
	
	private String status;
	private String msg;
	
	private FriendInfoTemp fi;
	
	
	public SearchFriendNet(String phone,  InterfaceCallback callback) {
		this.phone = phone;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/userinfo/userinfo_phonenum";
		sendMethod_ = 0;
		cmdType_ = 4115;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		params.put("token", SharedUtils.getInstance().readString("token"));
		params.put("user_id", SharedUtils.getInstance().readString("user_id"));

		
		if(!TextUtils.isEmpty(phone)) {
			params.put("phonenum",phone);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		Log.e("SearchFriendNet", "== "+response.toString());
		
		try {
		 	String status = response.getString("status");
			String msg = response.getString("msg");
			setMsg(msg);
			
			setStatus(status);
			
			if("0".equals(status)){
				FriendInfoTemp fi = new FriendInfoTemp();
				// The result is reparsed into its own JSONObject, and its user_id is stored as the
				// foreman id. If result, username or user_id is missing, the JSONException is
				// printed and fi keeps its earlier value, because setFi runs only after both
				// fields are read.
				String result = response.getString("result");				
				JSONObject obj = new JSONObject(result);
				fi.setUsername(obj.getString("username"));
				fi.setForeman_id(obj.getString("user_id"));
				
				setFi(fi);
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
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

	public FriendInfoTemp getFi() {
		return fi;
	}

	public void setFi(FriendInfoTemp fi) {
		this.fi = fi;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
