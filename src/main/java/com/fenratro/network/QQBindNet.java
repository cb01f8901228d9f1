/*
 * Binds a QQ account, given by openid and qqtoken, to the signed-in user. BuildParams targets
 * /auth/qq_bind with send mode 1 and command code 32769. It always sends the stored token read
 * from SharedUtils, and adds openid and qqtoken only when they are non-empty. ParseResult keeps
 * just status and message, reads no result payload, and then notifies the callback with cmdType_.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class QQBindNet extends BaseNet {

	InterfaceCallback callback;
	private String openid;
	private String qqtoken;
	
	
	public QQBindNet(String openid, String qqtoken, InterfaceCallback callback) {
		this.openid = openid;
		this.qqtoken = qqtoken;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/auth/qq_bind";
		sendMethod_ = 1;
		cmdType_ = 32769;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		// The token is added without the empty check that openid and qqtoken get below.
		params.put("token",SharedUtils.getInstance().readString("token"));
		
		if(!TextUtils.isEmpty(openid)) {
			params.put("openid", openid);			
		}	
		if(!TextUtils.isEmpty(qqtoken)) {
			params.put("qqtoken", qqtoken);			
		}	
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class); 
		if(infoEntity != null) {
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
