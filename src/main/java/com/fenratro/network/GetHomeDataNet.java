/*
 * Fetches home screen data from "/home/com_data" with no request parameters and turns the reply
 * into two lists, banners and positions, which are held on this object for the callback to read.
 * run hands off to the inherited excute. BuildParams fills the endpoint fields. ParseResult fills
 * the lists and reports through InterfaceCallback with this instance, and ErrorResult forwards a
 * VolleyError. The lists stay null unless a reply with status "0" is parsed.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.BannerEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.JobRetEntity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeDataNet extends BaseNet {

	List<BannerEntity>bannerlist;
	List<JobRetEntity>joblist;
	
	
	public List<BannerEntity> getBannerlist() {
		return bannerlist;
	}


	public void setBannerlist(List<BannerEntity> bannerlist) {
		this.bannerlist = bannerlist;
	}


	public List<JobRetEntity> getJoblist() {
		return joblist;
	}


	public void setJoblist(List<JobRetEntity> joblist) {
		this.joblist = joblist;
	}


	public GetHomeDataNet(InterfaceCallback callback) {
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
		slaverDomain_ = "/home/com_data";
		sendMethod_ = 1;
		cmdType_ = 4144;
		
		
		// Keeps any params already set on the instance, or else creates an empty map; no
		// parameters are added here.
		if(params == null)
			params = new HashMap<String, String>();
	}
	
	@Override
	protected void ParseResult(JSONObject response) 
	{
		InfoEntity jsonObj = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// Comparing against the literal keeps this check from throwing when status is missing.
		// Only status "0" leads to reading the result object.
		if("0".equals(jsonObj.getStatus())){
			try {
				JSONObject result = response.getJSONObject("result");
				JSONArray bannerarray = result.getJSONArray("banners");
				JSONArray jobarray = result.getJSONArray("positions");
				
				// The arrays are turned back into text so fastjson can bind them to entity
				// classes. A missing "banners" or "positions" key throws JSONException before
				// either setter runs, which leaves both lists unchanged.
				List<BannerEntity> listbanner = (List<BannerEntity>) com.alibaba.fastjson.JSONArray.parseArray(bannerarray.toString(), BannerEntity.class);
				List<JobRetEntity> listposition = (List<JobRetEntity>) com.alibaba.fastjson.JSONArray.parseArray(jobarray.toString(), JobRetEntity.class);
				setBannerlist(listbanner);
				setJoblist(listposition);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			
		if(jsonObj != null)
		{
			setStatus(jsonObj.getStatus());
			setMsg(jsonObj.getMsg());
		}
		
		// Runs whatever the status is, so receivers must check getStatus before using the lists.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
