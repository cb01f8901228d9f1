/*
 * Deletes one saved address through /addressinfo/del_addr and reports the server's status and
 * message to the callback under command type 28706. BuildParams sends the token and address_id,
 * each only when non-empty. ParseResult copies status and msg from the parsed reply before calling
 * back, and ErrorResult hands Volley failures straight to the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class DeletePersonalAddressNet extends BaseNet {
	
	private String address_id;
	/**
	 * Used on both the success and the error path without a null check, so it must be supplied.
	 */
	private InterfaceCallback interfaceCallback;
	
	public DeletePersonalAddressNet(String address_id, InterfaceCallback interfaceCallback) {
		this.address_id = address_id;
		this.interfaceCallback = interfaceCallback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/addressinfo/del_addr";
		sendMethod_ = 1;
		cmdType_ = 28706;
		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		
		if(!TextUtils.isEmpty(address_id)) {
			params.put("address_id", address_id);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity info = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// Status and msg are set before the callback so it can read them from this object.
		setStatus(info.getStatus());
    	setMsg(info.getMsg());
    	interfaceCallback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		interfaceCallback.onInterfaceErrorComplete(error);
	}

}
