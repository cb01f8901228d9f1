/*
 * Asks /coin/add_custom_coin to credit coins for a given reason and reports the reply's status and
 * message to the callback under command type 12300. Only the token and the reason are sent, and
 * each is left out when empty.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CoinAddCustomCoinNet extends BaseNet {
	/**
	 * Sent as the reason parameter; a null or empty value means no reason key is sent.
	 */
	String reason;
	InterfaceCallback callback;
	
	public CoinAddCustomCoinNet(String reason, InterfaceCallback callback) {
		this.callback = callback;
		this.reason = reason;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/coin/add_custom_coin";
		sendMethod_ = 0;
		cmdType_ = 12300;
		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		if(!TextUtils.isEmpty(reason)) {
			params.put("reason", reason);
		}
		
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity info = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// Status and message are set only when parsing produced an object; the callback is
		// notified either way.
		if(info != null) {
			setStatus(info.getStatus());
			setMsg(info.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
	}

}
