/*
 * Asks the server to record a cloud backup with a GET to /backup/add_backup carrying only the
 * saved token, then reports the returned status and msg to the callback with cmdType_ 0x6004. The
 * reply is not read beyond status and msg, so success shows only in getStatus, where "0" is the
 * value the other requests treat as success.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @描述 云端备份 上传本地备份数据
 *  
 */
public class AutoBackUpUpLoadNet extends BaseNet {
	InterfaceCallback interfaceCallback;
	@Override
	public void run() {
		excute();
	}

	public AutoBackUpUpLoadNet(InterfaceCallback interfaceCallback) {
		this.interfaceCallback = interfaceCallback;
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/backup/add_backup";
		sendMethod_ = GET_MODE;
		cmdType_ = 0x6004;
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
		boolean isSucess = "0".equals(infoObj.getStatus());

		if (infoObj != null) {
			setStatus(infoObj.getStatus());
			setMsg(infoObj.getMsg());
		}
		interfaceCallback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		interfaceCallback.onInterfaceErrorComplete(error);
	}
}
