/*
 * Sends a project_id and a disabled value to /accounting/delete_project and passes the reply's
 * status and message to the callback under command type 20484. Every parameter is left out when
 * empty. The callback is null-checked on both the success and the error path, so this request can
 * run without one.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteProjectNet extends BaseNet {
	InterfaceCallback callback;
	String project_id;
	/**
	 * Sent as the disabled parameter exactly as given; an empty value leaves it out.
	 */
	String disabled;
	
	public DeleteProjectNet(String project_id, String disabled, InterfaceCallback callback) {
		this.callback = callback;
		this.project_id = project_id;
		this.disabled = disabled;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/delete_project";
		sendMethod_ = 1;
		cmdType_ = 20484;
		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		if(!TextUtils.isEmpty(project_id)) {
			params.put("project_id", project_id);
		}
		if(!TextUtils.isEmpty(disabled)) {
			params.put("disabled", disabled);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity info = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// Status and message are set only when parsing yields an object; otherwise they keep their
		// previous values.
		if(info != null) {
			setStatus(info.getStatus());
			setMsg(info.getMsg());
		}
		if(callback != null) {
			callback.onInterfaceActionComplete(cmdType_, this);
		}
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		if(callback != null) {
			callback.onInterfaceErrorComplete(error);
		}
	}

}
