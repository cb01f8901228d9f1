/*
 * Asks the server for the time of the last cloud backup with a GET to /backup/get_backup, sending
 * the saved token as a query parameter. ParseResult pulls latesttime out of the result object into
 * time, stores status and msg, and calls back with cmdType_ 0x6003. getTime is null until that
 * parse has run.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 获取云端最后一次备份时间
 *  
 */
public class AutoBackUpGetTimeNet extends BaseNet {
	InterfaceCallback callback;
	String time;
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public AutoBackUpGetTimeNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/backup/get_backup";
		sendMethod_ = GET_MODE;
		cmdType_ = 0x6003;
		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");

		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoObj = (InfoEntity) com.alibaba.fastjson.JSONObject
				.parseObject(response.toString(), InfoEntity.class);
		if ("0".equals(infoObj.getStatus())) {//成功
			if (infoObj.getResult() != null) {
				try {
					// The result is passed to org.json's JSONObject constructor. If that
					// constructor or the latesttime lookup throws JSONException, the exception is
					// printed, time keeps its old value, and the callback still runs.
					JSONObject body = new JSONObject(infoObj.getResult());
					String time = body.getString("latesttime");
					this.setTime(time);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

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
