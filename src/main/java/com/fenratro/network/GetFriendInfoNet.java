/*
 * Fetches profile data for a set of user ids with a POST call and returns the parsed Friend list
 * through an InterfaceCallback. run() hands off to the inherited excute(). BuildParams fills in
 * the endpoint, method, command type and request parameters. ParseResult handles a successful
 * response and ErrorResult handles a failure, and each one reports to the same callback.
 */
package com.fenratro.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.easemob.chatuidemo.domain.Friend;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GetFriendInfoNet extends BaseNet {

	private String status;
	private String msg;
	/**
	 * Starts as an empty list, so getFriendList returns an empty list until a parse replaces it. A
	 * successful parse replaces the list with a new one instead of appending to it.
	 */
	private ArrayList<Friend> friendList = new ArrayList<Friend>();
	boolean b;	
	private String userIds;

	
	public GetFriendInfoNet(String userIds,boolean b,InterfaceCallback callback) {
		this.b = b;
		this.userIds = userIds;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		this.slaverDomain_ = "/userinfo/userinfo_list";
		this.sendMethod_ = Request.Method.POST;
		this.cmdType_ = 4119;
		// An existing params map is kept rather than replaced, so any entries already in it stay.
		if(params == null){
			params = new HashMap<String, String>();
		}
		// token and user_id are read from shared storage and sent only when non-empty, so without
		// them the request goes out with no credentials.
		if (!TextUtils.isEmpty(SharedUtils.getInstance().readString("token"))) {
			params.put("token",
					SharedUtils.getInstance().readString("token"));
		}
		if (!TextUtils.isEmpty(SharedUtils.getInstance().readString("user_id"))) {
			params.put("user_id",
					SharedUtils.getInstance().readString("user_id"));
		}
		// userIds is sent as a single string under user_list, and a null or empty value leaves the
		// key out.
		if(!TextUtils.isEmpty(userIds)){
			params.put("user_list", userIds);
		}
		
		setB(b);
		
	}

	@Override
	protected void ParseResult(JSONObject response) {
		Log.e("GetFriendInfoNet", "== "+response.toString());

		InfoEntity t = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// Friends are parsed only when status is the string "0" and result is present. Otherwise
		// friendList keeps its previous contents.
		if ("0".equals(t.getStatus())) {
			if(t.getResult() != null){
				friendList = (ArrayList<Friend>) JSONArray.parseArray(t.getResult().toString(), Friend.class);
			}
			setFriendList(friendList);
		}
		if (t != null) {
			setStatus(t.getStatus());
			setMsg(t.getMsg());
		}
		// The callback gets command type 4119 and this object, and reads status, msg and
		// getFriendList from it.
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
		// A failed request skips parsing and goes straight to the callback, leaving status, msg
		// and friendList unchanged.
		callback.onInterfaceErrorComplete(error);
	}

	public ArrayList<Friend> getFriendList() {
		return friendList;
	}

	public boolean isB() {
		return b;
	}

	public void setB(boolean b) {
		this.b = b;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public void setFriendList(ArrayList<Friend> friendList) {
		this.friendList = friendList;
	}

}
