/*
 * Sends a POST to /review/response carrying the saved login token plus the invitee uid and role
 * type given to the constructor, then reports the outcome to the callback. run calls
 * BaseNet.excute, which calls BuildParams to fill the map, forms the URL and queues the request.
 * The reply arrives in ParseResult, which copies status and msg before notifying the callback with
 * cmdType_ 0x7004.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AgreeBanlanceNet extends BaseNet {
	InterfaceCallback callback;
	String invitee_uid;
	String my_role_type;
	
	public AgreeBanlanceNet(String Inivtee_uid,String My_role_type, InterfaceCallback callback){
		this.invitee_uid=Inivtee_uid;
		this.my_role_type=My_role_type;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}
	@Override
	protected void BuildParams() {
		slaverDomain_ = "/review/response";
		sendMethod_ = POST_MODE;
		cmdType_ = 0x7004;
		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");

		params.put("token", token);
		// A null or empty uid or role type is left out of the request rather than sent blank,
		// while the token is put even when it is null or empty.
		if (!TextUtils.isEmpty(invitee_uid)) {
			params.put("invitee_uid", invitee_uid);
		}
		if (!TextUtils.isEmpty(my_role_type)) {
			params.put("my_role_type", my_role_type);
		}

	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoObj = (InfoEntity) com.alibaba.fastjson.JSONObject
				.parseObject(response.toString(),
						InfoEntity.class);
		if (infoObj != null) {
			setStatus(infoObj.getStatus());
			setMsg(infoObj.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
