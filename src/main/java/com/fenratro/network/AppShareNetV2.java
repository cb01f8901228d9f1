/*
 * Fetches a single share link using the saved token and keeps it in link for the callback to read.
 * BuildParams sets only the token parameter and leaves slaverDomain_, sendMethod_ and cmdType_ at
 * their current values. The path must therefore be given through setSlaverDomain before run, and
 * the request goes as POST with cmdType_ 0 unless setcmdType changes it.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @描述 获取app分享信息
 *  
 */
public class AppShareNetV2 extends BaseNet {

	public AppShareNetV2(InterfaceCallback interfaceCallback) {
		this.interfaceCallback = interfaceCallback;
	}
	InterfaceCallback interfaceCallback;
	@Override
	public void run() {
		excute();
	}
	String link;
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}

	@Override
	protected void BuildParams() {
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
			// On status "0" the result is parsed again as a JSON object and its link key copied;
			// any other status leaves link unchanged.
			com.alibaba.fastjson.JSONObject loc = com.alibaba.fastjson.JSONObject.parseObject(infoObj.getResult().toString());
			this.setLink(loc.getString("link"));
		}
 
		setStatus(infoObj.getStatus());
		setMsg(infoObj.getMsg());
		interfaceCallback.onInterfaceActionComplete(cmdType_, this);
	}

	/**
	 * A transport error is not passed to interfaceCallback; only BaseNet's logging and analytics
	 * run.
	 */
	@Override
	protected void ErrorResult(VolleyError error) {

	}

}
