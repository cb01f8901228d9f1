/*
 * Posts the saved token to /misc/test, prints the raw reply to standard output, and reports status
 * and msg to the callback with cmdType_ 0x001.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AtestNet extends BaseNet {
	InterfaceCallback callback;

	public AtestNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/misc/test";
		sendMethod_ = POST_MODE;
		cmdType_ = 0x001;
		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");

		// The token is put even when it is null or empty, without the TextUtils.isEmpty check the
		// other requests use.
		params.put("token", token);
	}

	@Override
	protected void ParseResult(JSONObject response) {
		System.out.println(this.getClass().getName() + "--->"
				+ response.toString());
		InfoEntity infoObj = (InfoEntity) com.alibaba.fastjson.JSONObject
				.parseObject(response.toString(), InfoEntity.class);
		if (infoObj != null) {
			setStatus(infoObj.getStatus());
			setMsg(infoObj.getMsg());
		}
		// The callback fires whether or not an entity was parsed.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
