/*
 * Fetches the user's saved addresses from "/addressinfo/get_addr", sending the token when one is
 * stored, and binds the result into a list of PersonalAddressEntity. ParseResult records status
 * and message first. On status "0" it either parses the list or sets it to null when the result is
 * empty. It then passes this object to the callback under cmdType_ 28704.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.PersonalAddressEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetPersonalAddressNet extends BaseNet {

	private InterfaceCallback interfaceCallback;

	/**
	 * Null until a reply with status "0" and a non-empty result is parsed.
	 */
	private List<PersonalAddressEntity> list_entity;

	public GetPersonalAddressNet(InterfaceCallback callback) {
		this.interfaceCallback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/addressinfo/get_addr";
		sendMethod_ = 1;
		cmdType_ = 28704;
		String token = SharedUtils.getInstance().readString("token");
		if (params == null) {
			params = new HashMap<String, String>();
		}
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity info = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class);
		// Status and message are set before the status check, so they reflect this reply whichever
		// branch follows.
		setStatus(info.getStatus());
		setMsg(info.getMsg());
		if(info.getStatus().equals("0")){
			// An empty result sets the list to null, not an empty list, so readers must check for
			// null. On any status other than "0" the previous list stays.
			if(!TextUtils.isEmpty(info.getResult())){
				List<PersonalAddressEntity> entity = JSONArray.parseArray(info.getResult().toString(), PersonalAddressEntity.class);
				setList_entity(entity);
			}else{
				setList_entity(null);
			}
		}
		interfaceCallback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		interfaceCallback.onInterfaceErrorComplete(error);
	}

	public List<PersonalAddressEntity> getList_entity() {
		return list_entity;
	}

	public void setList_entity(List<PersonalAddressEntity> list_entity) {
		this.list_entity = list_entity;
	}

}
