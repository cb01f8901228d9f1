/*
 * Saves the workers for one project. BuildParams targets /accounting/save_workers with send mode 1
 * and command code 20488. It always adds the stored token, and adds workers and project_id only
 * when they are non-empty. ParseResult keeps only status and message from the reply, then notifies
 * the callback with cmdType_; errors are passed to onInterfaceErrorComplete.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveProjectWorkersNet extends BaseNet {

	/**
	 * Passed through as one string, with no splitting or encoding done here.
	 */
	private String workers;
	private String project_id;
	InterfaceCallback callback;
	
	public SaveProjectWorkersNet(String workers, String project_id,
			InterfaceCallback callback) {
		this.workers = workers;
		this.project_id = project_id;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/save_workers";
		sendMethod_ = 1;
		cmdType_ = 20488;
	
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("token", SharedUtils.getInstance().readString("token"));
		if(!TextUtils.isEmpty( workers)) {
			params.put("workers", workers);
		}
		if(!TextUtils.isEmpty( project_id)) {
			params.put("project_id", project_id);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class); 
		setStatus(infoEntity.getStatus());
		setMsg(infoEntity.getMsg());
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
