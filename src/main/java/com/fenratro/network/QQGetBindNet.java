/*
 * Asks the server for the signed-in user's QQ binding and exposes its openid and qqtoken through
 * getters. BuildParams targets /auth/get_qq_bind with send mode 1 and command code 32771 and sends
 * only the stored token. ParseResult sets status and message, and only when status is "0" reads
 * qqtoken and openid from the reply's result object. The callback is notified with cmdType_
 * whether or not those fields were found.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QQGetBindNet extends BaseNet {

	InterfaceCallback callback;
	String openid;
	String qqtoken;
	
	
	
	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getQQtoken() {
		return qqtoken;
	}

	public void setQQtoken(String qqtoken) {
		this.qqtoken = qqtoken;
	}

	public QQGetBindNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/auth/get_qq_bind";
		sendMethod_ = 1;
		cmdType_ = 32771;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		params.put("token",SharedUtils.getInstance().readString("token"));
		
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class); 
		if(infoEntity != null) {
			setStatus(infoEntity.getStatus());
			setMsg(infoEntity.getMsg());
			// A missing result object or key throws JSONException, which is printed. Fields set
			// before the throw are kept, so qqtoken can be updated while openid still holds its
			// earlier value.
			if(getStatus().equals("0")) {
				try {
					JSONObject obj = response.getJSONObject("result");
					setQQtoken(obj.getString("qqtoken"));
					setOpenid(obj.getString("openid"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		callback.onInterfaceActionComplete(cmdType_, this);		
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);		
	}

}
