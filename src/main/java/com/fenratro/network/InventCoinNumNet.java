/*
 * Reads how many coins an invitation earns: a GET to the invite-coin path with the stored token,
 * after which the result's invite_friend_coin is kept for the caller. Message and status are
 * copied before the status check, and the callback always runs with cmdType_ and this instance.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InventCoinNumNet extends BaseNet {

	private String invite_friend_coin;
	private InterfaceCallback interfaceCallback;

	public String getInvite_friend_coin() {
		return invite_friend_coin;
	}

	public void setInvite_friend_coin(String invite_friend_coin) {
		this.invite_friend_coin = invite_friend_coin;
	}

	public InventCoinNumNet(InterfaceCallback interfaceCallback) {
		this.interfaceCallback = interfaceCallback;		
	}


	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/misc/get_invite_friend_coin";
		sendMethod_ = Request.Method.GET;
		cmdType_ = 12297;

		// Created only when absent; the token is added only when non-empty.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// 添加参数
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}

	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity info = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		setMsg(info.getMsg());
		setStatus(info.getStatus());
		if (info.getStatus().equals("0")) {
			// The result is parsed again as its own JSON object; if that fails or the key is
			// missing, the coin count keeps its earlier value.
			try {
				setInvite_friend_coin(new JSONObject(info.getResult())
						.getString("invite_friend_coin"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Called whether or not the status is 0, so the listener should check getStatus before
		// reading the coin count.
		interfaceCallback.onInterfaceActionComplete(cmdType_, this);

	}

	@Override
	protected void ErrorResult(VolleyError error) {
		interfaceCallback.onInterfaceErrorComplete(error);
	}

}
