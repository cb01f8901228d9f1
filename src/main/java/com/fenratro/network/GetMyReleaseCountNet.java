/*
 * Asks "/job/jobtotal" for counts of the user's released jobs, sending the saved token when one is
 * present. ParseResult stores the result's "online" value in going and its "offline" value in
 * down, both as strings. It then records status and message and hands this object to the callback
 * under cmdType_ 16397.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyReleaseCountNet extends BaseNet {

	
	String going;
	String down;
	

	public String getGoing() {
		return going;
	}



	public void setGoing(String going) {
		this.going = going;
	}



	public String getDown() {
		return down;
	}



	public void setDown(String down) {
		this.down = down;
	}


	public GetMyReleaseCountNet(InterfaceCallback callback) {
		super();
		this.callback = callback;
	}


	InterfaceCallback callback;
	
	@Override
	public void run() 
	{
		excute();
	}
	
	@Override
	protected void BuildParams() 
	{
		//构造网络分类标示和参数
		slaverDomain_ = "/job/jobtotal";
		sendMethod_ = 1;
		cmdType_ = 16397;
		
		
		if(params == null)
			params = new HashMap<String, String>();
		String token = SharedUtils.getInstance().readString("token");
		if(!TextUtils.isEmpty(token)){
			params.put("token", token);
		}
	}
	
	@Override
	protected void ParseResult(JSONObject response) 
	{
		InfoEntity jsonObj = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// Only status "0" reads the counts; otherwise going and down keep their previous values.
		if(jsonObj.getStatus().equals("0")){
		try {
			JSONObject js = response.getJSONObject("result");
			// Reply keys differ from field names: "online" fills going and "offline" fills down.
			setGoing(js.getString("online"));
			setDown(js.getString("offline"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		
		
		if(jsonObj != null)
		{
			setStatus(jsonObj.getStatus());
			setMsg(jsonObj.getMsg());
		}
		
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) 
	{
		callback.onInterfaceErrorComplete(error);
	}
}
