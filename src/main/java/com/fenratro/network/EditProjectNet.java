/*
 * Sends a project's address, org and name, taken from a ProjectEntity together with its project_id
 * and the stored token, to /accounting/update_project_info and reports the server's status and msg
 * to an InterfaceCallback. run calls the inherited excute; BuildParams needs the entity set, and
 * ParseResult needs the callback set.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.ProjectEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 点子
 * 
 */
public class EditProjectNet extends BaseNet {

	private ProjectEntity entity;

	InterfaceCallback callback;

	public EditProjectNet(ProjectEntity entity,
			InterfaceCallback callback) {
		this.entity = entity;
		this.callback = callback;
	}

	public void run() {
		excute();
	}

	/**
	 * 建立参数
	 */
	@Override
	protected void BuildParams() {

		slaverDomain_ = "/accounting/update_project_info";
		sendMethod_ = 1;
		cmdType_ = 20485;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		// The token is put even when empty, unlike the fields below, which are left out when they
		// are null or empty.
		params.put("token", SharedUtils.getInstance().readString("token"));
		
		if (!TextUtils.isEmpty(entity.getProject_id())) {
			params.put("project_id", entity.getProject_id());
		}
		
		if (!TextUtils.isEmpty(entity.getAddr())) {
			params.put("addr", entity.getAddr());
		}
		
		if (!TextUtils.isEmpty(entity.getOrg())) {
			params.put("org", entity.getOrg());
		}
		
		if (!TextUtils.isEmpty(entity.getName())) {
			params.put("name", entity.getName());
		}
		
	}

	/**
	 * 获取到网络返回数据之后的处理
	 */
	@Override
	protected void ParseResult(JSONObject response) {
		// This local InfoEntity named entity hides the ProjectEntity field for the rest of the
		// method.
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		setStatus(entity.getStatus());
		setMsg(entity.getMsg());
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
