/*
 * Signs in with a QQ openid and qqtoken and, on success, stores session values for later use.
 * BuildParams targets /auth/qq_auth with send mode 1 and command code 32770, adding openid and
 * qqtoken only when they are non-empty. ParseResult parses the reply as InfoEntity; when status is
 * "0" it turns result into the PersonalDataEntity returned by getInfo. It then copies status and
 * message and calls onInterfaceActionComplete with cmdType_.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class QQLoginNet extends BaseNet {

	InterfaceCallback callback;
	
	
	private String openid;
	private String qqtoken;
	private PersonalDataEntity info;
	
	
	

	
	public QQLoginNet(String openid, String qqtoken,
			InterfaceCallback callback) {
		super();
		this.openid = openid;
		this.qqtoken = qqtoken;
		this.callback = callback;
	}





	public PersonalDataEntity getInfo() {
		return info;
	}


	public void setInfo(PersonalDataEntity info) {
		this.info = info;
	}





	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/auth/qq_auth";
		sendMethod_ = 1;
		cmdType_ = 32770;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		if(!TextUtils.isEmpty(openid)) {
			params.put("openid", openid);			
		}	
		if(!TextUtils.isEmpty(qqtoken)) {
			params.put("qqtoken", qqtoken);			
		}	
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),InfoEntity.class); 
		
		System.out.println("qqloginnet-->"+response.optString("status"));
		
		// Only status "0" with a non-null result writes verifystatus, yyyg_uid and yyyg_ushell
		// into SharedUtils, so later readers of those keys see the latest successful login. Any
		// other status leaves both those keys and info unchanged.
		if("0".equals(infoEntity.getStatus())){
		if(infoEntity.getResult() != null){
			info  = JSONArray.parseObject(infoEntity.getResult().toString(),PersonalDataEntity.class);
			
			SharedUtils.getInstance().writeString("verifystatus", info.getVerifystatus());// 通过验证标志
			SharedUtils.getInstance().writeString("yyyg_uid", info.getYyyg_uid());
			SharedUtils.getInstance().writeString("yyyg_ushell", info.getYyyg_ushell());
			
			
		}
		
		
		setInfo(info);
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
