/*
 * Submits an accounting project to /accounting/create_project from the fields of a ProjectEntity
 * and keeps the project the server returns. BuildParams copies the token plus each non-empty
 * project field. ParseResult replaces the stored project on status "0", records status and
 * message, and calls back with command type 20481.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.ProjectEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CreateProjectNet extends BaseNet {
	/**
	 * The request's input; BuildParams reads it without a null check, so it must be non-null.
	 */
	private ProjectEntity entity;
	InterfaceCallback callback;

	public CreateProjectNet(ProjectEntity entity, InterfaceCallback callback) {
		this.entity = entity;
		this.callback = callback;
	}

	/**
	 * Starts as an empty ProjectEntity, so getProjectEntity returns that empty object until a
	 * status "0" reply replaces it.
	 */
	ProjectEntity ProjectEntity = new ProjectEntity();

	public ProjectEntity getProjectEntity() {
		return ProjectEntity;
	}

	public void setProjectEntity(ProjectEntity projectEntity) {
		ProjectEntity = projectEntity;
	}

	String my_role_type;

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/create_project";
		sendMethod_ = 1;
		cmdType_ = 20481;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("token", SharedUtils.getInstance().readString("token"));
		// project_id is sent only when the entity has one; an empty id leaves the key out.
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
		if (!TextUtils.isEmpty(entity.getWorkers())) {
			params.put("workers", entity.getWorkers());
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity entity1 = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		if (entity1 != null) {
			if ("0".equals(entity1.getStatus())) {
				// On status "0" the result is parsed into a new object that replaces the stored
				// one; other statuses keep the previous object.
				ProjectEntity = com.alibaba.fastjson.JSONObject.parseObject(entity1.getResult().toString(), ProjectEntity.class);
				setProjectEntity(ProjectEntity);
			}
			setStatus(entity1.getStatus());
			setMsg(entity1.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
