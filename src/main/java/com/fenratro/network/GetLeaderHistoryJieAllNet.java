/*
 * Requests the borrow list from "/accounting/get_foreman_borrow_list" and binds the result array
 * into LeaderHistoryJieEntity items. It sends the saved token and the role from Utils.getRole,
 * each only when non-empty. ParseResult fills the list only for status "0" with a non-null result,
 * then stores status and message. It passes this object to the callback under cmdType_ 262165.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.LeaderHistoryJieEntity;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetLeaderHistoryJieAllNet extends BaseNet {


	/**
	 * Null until a reply with status "0" and a non-null result is parsed.
	 */
	List<LeaderHistoryJieEntity>list;
	
	
	
	public List<LeaderHistoryJieEntity> getList() {
		return list;
	}

	public void setList(List<LeaderHistoryJieEntity> list) {
		this.list = list;
	}

	public GetLeaderHistoryJieAllNet(InterfaceCallback callback) {
		super();
		this.callback = callback;
	}
	
	InterfaceCallback callback;
	
	@Override
	public void run() 
	{
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/get_foreman_borrow_list";
		sendMethod_ = 0;
		cmdType_ = 262165;
		if(params == null){
			params = new HashMap<String, String>();
		}
		
		String token = SharedUtils.getInstance().readString("token");
		if(!TextUtils.isEmpty(token)){
			params.put("token", token);
		}
		
		// The role is read when the request is built, not at construction, so a role change made
		// after creating this object still reaches the request.
		if(!TextUtils.isEmpty(Utils.getRole())){
			params.put("my_role_type", Utils.getRole());
		}
		
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity jsonObj = com.alibaba.fastjson.JSONObject.parseObject(
				response.toString(), InfoEntity.class);
		if(jsonObj.getStatus().equals("0")){
			if(jsonObj.getResult()!=null){
				// The result text goes straight to fastjson's parseArray, so it must hold a JSON
				// array of objects matching LeaderHistoryJieEntity.
				List<LeaderHistoryJieEntity> lists = JSONArray.parseArray(jsonObj.getResult(), LeaderHistoryJieEntity.class);
				setList(lists);
			}
		}
		// Status and message are copied after the list, so they reflect this reply even when no
		// list was bound.
		if(jsonObj != null)
		{
			setStatus(jsonObj.getStatus());
			setMsg(jsonObj.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
	}

}
