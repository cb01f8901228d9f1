/*
 * Asks the server whether the app should update, sending only the token. It stores the
 * should_update flag and, when that flag is "2", a url from the same result. ParseResult parses
 * the result string with org.json and then hands this object to the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderShouldUpDateNet extends BaseNet {

	String should_update;
	String hongbao_url;
	InterfaceCallback interfaceCallback;

	public LeaderShouldUpDateNet(InterfaceCallback interfaceCallback) {
		this.interfaceCallback = interfaceCallback;
	}

	@Override
	public void run() {
		excute();
	}

	public String getHongbao_url() {
		return hongbao_url;
	}

	public void setHongbao_url(String hongbao_url) {
		this.hongbao_url = hongbao_url;
	}

	public String getShould_update() {
		return should_update;
	}

	public void setShould_update(String should_update) {
		this.should_update = should_update;
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/misc/should_update";
		sendMethod_ = 1;
		cmdType_ = 24581;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
	}

	@Override
	protected void ParseResult(JSONObject json) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(json.toString(),
				InfoEntity.class);
		// The callback is invoked only inside this branch, so a reply whose status is not "0"
		// produces no callback.
		if ("0".equals(entity.getStatus())) {
			if (entity.getResult() != null) {
				try {
					// getResult is parsed as a JSON object string. If should_update is absent, the
					// JSONException skips the url read, but status, message and the callback below
					// still run.
					JSONObject mapJson = new JSONObject(entity.getResult());
					String should_update = mapJson.getString("should_update");
					setShould_update(should_update);
					// Example: should_update "2" with a url stores both values, while "1" stores
					// only the flag and leaves hongbao_url as it was.
					if (should_update.equals("2")) {
						String hongBaoUrl = mapJson.getString("url");
						setHongbao_url(hongBaoUrl);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (entity != null) {
				setStatus(entity.getStatus());
				setMsg(entity.getMsg());
			}
			interfaceCallback.onInterfaceActionComplete(cmdType_, this);
		}

	}

	@Override
	protected void ErrorResult(VolleyError error) {

	}

}
