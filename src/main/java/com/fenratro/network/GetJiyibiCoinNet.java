/*
 * Requests the coin account for the stored login token from "/coin/coin_account" and keeps two
 * string values, current and today, from the reply's result object. BuildParams attaches the token
 * only when one is saved. ParseResult copies the two values, records status and message, then
 * calls back with cmdType_ 12296 and this object.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJiyibiCoinNet extends BaseNet {

	
	String current;
	String today;
	
	
	
	public String getCurrent() {
		return current;
	}


	public void setCurrent(String current) {
		this.current = current;
	}


	public String getToday() {
		return today;
	}


	public void setToday(String today) {
		this.today = today;
	}


	public GetJiyibiCoinNet(InterfaceCallback callback) {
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
		slaverDomain_ = "/coin/coin_account";
		sendMethod_ = 0;
		cmdType_ = 12296;
		
		
		if(params == null)
			params = new HashMap<String, String>();
		String token = SharedUtils.getInstance().readString("token");
		// An empty or missing token is left out of the map rather than sent blank.
		if(!TextUtils.isEmpty(token)){
			params.put("token", token);
		}
	}
	
	@Override
	protected void ParseResult(JSONObject response) 
	{
		InfoEntity jsonObj = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// Only status "0" reads the result. On any other status, current and today keep their
		// previous values, which are null for a new instance.
		if(jsonObj.getStatus().equals("0")){
		try {
			// If "result" or either key is absent, the JSONException is printed. Any value set
			// before the failing key stays set.
			JSONObject js = response.getJSONObject("result");
			setCurrent(js.getString("current"));
			setToday(js.getString("today"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		
		
		if(jsonObj != null)
		{
			setStatus(jsonObj.getStatus());
			setMsg(jsonObj.getMsg());
		}
		
		// Runs after status and message are stored, so the receiver can read them from the
		// instance it is passed.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) 
	{
		callback.onInterfaceErrorComplete(error);
	}
}
