package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.BanlanceFriendsEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/** 获得对账好友列表 */
public class GetBanlanceFriendsNet extends BaseNet {
	public GetBanlanceFriendsNet(String my_role_type, InterfaceCallback callback) {
		this.callback = callback;
		this.my_role_type = my_role_type;
	}

	BaseNet.InterfaceCallback callback;
	/**
	 * Empty until a response with status "0" and a non-null result replaces it.
	 */
	List<BanlanceFriendsEntity> list = new ArrayList<BanlanceFriendsEntity>();
	String my_role_type;
	
	public List<BanlanceFriendsEntity> getList() {
		return list;
	}

	public void setList(List<BanlanceFriendsEntity> list) {
		this.list = list;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/review/get_foreman_list";
		sendMethod_ = 0;
		cmdType_ = 28675;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		String token = SharedUtils.getInstance().readString("token");
		String user_id = SharedUtils.getInstance().readString("user_id");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		if (!TextUtils.isEmpty(user_id)) {
			params.put("user_id", user_id);
		}
		if (!TextUtils.isEmpty(my_role_type)) {
			params.put("my_role_type", my_role_type);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		if ("0".equals(infoEntity.getStatus()) && infoEntity.getResult()!= null) {
			// The whole result value is reparsed as an array, so here the server must send
			// "result" as a JSON array.
			List<BanlanceFriendsEntity> lists = (ArrayList<BanlanceFriendsEntity>) JSONArray
					.parseArray(infoEntity.getResult().toString(),
							BanlanceFriendsEntity.class);
			setList(lists);
		}
		if (infoEntity != null) {
			setStatus(infoEntity.getStatus());
			setMsg(infoEntity.getMsg());
		}
		// Runs for every parsed response, including one with a status other than "0", and then the
		// list keeps its earlier value.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
