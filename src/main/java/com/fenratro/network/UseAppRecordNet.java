/*
 * Reports a usage record that describes the device and the user's role. BuildParams targets
 * /analysis/mark_activity with send mode 1 and command code 24582. It adds each of token,
 * my_role_type, mobile_model, version_release, os_version and mobile_brand only when non-empty, so
 * a blank value drops its key instead of sending an empty one. ParseResult keeps status and
 * message when the reply parses, then notifies the callback with cmdType_.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class UseAppRecordNet extends BaseNet {
	
	
	String mobile_model;
	String version_release;
	String os_version;
	String mobile_brand;
	String my_role_type;
	
	


	

	public UseAppRecordNet(String mobile_model, String version_release,
			String os_version, String mobile_brand, InterfaceCallback callback) {
		this.callback = callback;
		this.mobile_model = mobile_model;
		this.version_release = version_release;
		this.os_version = os_version;
		this.mobile_brand = mobile_brand;
	}

	InterfaceCallback callback;

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/analysis/mark_activity";
		sendMethod_ = 1;
		cmdType_ = 24582;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		String token = SharedUtils.getInstance().readString("token");
		if(!TextUtils.isEmpty(token)) {
			params.put("token", token);			
		}	
		// The role comes from Utils.getRole each time params are built, not from the constructor,
		// so it reflects the role at send time. getRole is called twice: once to test the value
		// and once to store it.
		if(!TextUtils.isEmpty(Utils.getRole())) {
			params.put("my_role_type", Utils.getRole());			
		}	
		if(!TextUtils.isEmpty(mobile_model)) {
			params.put("mobile_model", mobile_model);			
		}	
		if(!TextUtils.isEmpty(version_release)) {
			params.put("version_release", version_release);			
		}	
		if(!TextUtils.isEmpty(os_version)) {
			params.put("os_version", os_version);			
		}	
		if(!TextUtils.isEmpty(mobile_brand)) {
			params.put("mobile_brand", mobile_brand);			
		}	
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class); 
		if(infoEntity != null) {
			setStatus(infoEntity.getStatus());
			setMsg(infoEntity.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);		
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);		
	}

}
