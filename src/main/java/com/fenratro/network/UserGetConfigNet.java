/*
 * Fetches the signed-in user's configuration and exposes it as a UserConfigEntity. BuildParams
 * targets /userconfig/get_config with send mode 1 and command code 24578, and sends the stored
 * token only when it is non-empty. ParseResult parses the reply as InfoEntity and, on status "0"
 * with a non-null result, parses that result into UserConfigEntity. It then copies status and
 * message and calls onInterfaceActionComplete with cmdType_.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class UserGetConfigNet extends BaseNet {

	InterfaceCallback callback;
	
	/**
	 * The field shares its type's name; in UserConfigEntity.class below, the name still means the
	 * type. The field holds null until a successful reply with a result arrives or
	 * setUserConfigEntity is called.
	 */
	UserConfigEntity UserConfigEntity;
	
	public UserGetConfigNet(InterfaceCallback callback) {
		this.callback = callback;
	}
	
	public UserConfigEntity getUserConfigEntity() {
		return UserConfigEntity;
	}

	public void setUserConfigEntity(UserConfigEntity userConfigEntity) {
		UserConfigEntity = userConfigEntity;
	}





	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/userconfig/get_config";
		sendMethod_ = 1;
		cmdType_ = 24578;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		
		String token = SharedUtils.getInstance().readString("token");
		if(!TextUtils.isEmpty(token)) {
			params.put("token", token);			
		}					
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class); 
		
		if("0".equals(infoEntity.getStatus())){
			if(infoEntity.getResult() != null){
				UserConfigEntity  = com.alibaba.fastjson.JSONObject.parseObject(infoEntity.getResult().toString(),UserConfigEntity.class);				
			}
			
			setUserConfigEntity(UserConfigEntity);
		}
		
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
