/*
 * Requests a comparison with one counterpart from the "/review/compare" path and keeps the parsed
 * rows and summary for the caller. The constructor stores the optional filters. run() hands off to
 * the inherited excute(). BuildParams turns the stored token, user id and filters into request
 * parameters, and ParseResult fills the list and summary before calling the callback with this
 * object. The getters are meant to be read inside that callback, once parsing has replaced the
 * defaults.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.SalaryBanlanceEntity;
import com.fenratro.entity.SalaryBanlanceSummaryEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 获得对账数据列表 */
public class GetBanlanceCompareNet extends BaseNet {
	/**
	 * Any of the four strings may be null or empty; BuildParams then leaves that key out of the
	 * request.
	 */
	public GetBanlanceCompareNet(String him_uid, String my_role_type,String year,String show_detail, InterfaceCallback callback) {
		this.callback = callback;
		this.my_role_type = my_role_type;
		this.him_uid = him_uid;
		this.year = year;
		this.show_detail = show_detail;
	}

	BaseNet.InterfaceCallback callback;
	/**
	 * Starts as an empty list, so the getter returns an empty list rather than null until a
	 * successful parse replaces it.
	 */
	List<SalaryBanlanceEntity> SalaryBanlanceEntity = new ArrayList<SalaryBanlanceEntity>();
	SalaryBanlanceSummaryEntity SalaryBanlanceSummaryEntity = new SalaryBanlanceSummaryEntity();
	String my_role_type;
	String him_uid;
	String year;
	String show_detail;
	
	
	public List<SalaryBanlanceEntity> getSalaryBanlanceEntity() {
		return SalaryBanlanceEntity;
	}

	public void setSalaryBanlanceEntity(
			List<com.fenratro.entity.SalaryBanlanceEntity> salaryBanlanceEntity) {
		SalaryBanlanceEntity = salaryBanlanceEntity;
	}

	public com.fenratro.entity.SalaryBanlanceSummaryEntity getSalaryBanlanceSummaryEntity() {
		return SalaryBanlanceSummaryEntity;
	}

	public void setSalaryBanlanceSummaryEntity(
			com.fenratro.entity.SalaryBanlanceSummaryEntity salaryBanlanceSummaryEntity) {
		SalaryBanlanceSummaryEntity = salaryBanlanceSummaryEntity;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		// cmdType_ is passed back as the first argument of onInterfaceActionComplete, so the
		// callback can tell which request finished.
		slaverDomain_ = "/review/compare";
		sendMethod_ = 0;
		cmdType_ = 28673;
		// The map is created only when absent, so existing entries stay and these keys overwrite
		// any with the same name.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Token and user id are put even when empty, unlike the four filters below.
		params.put("token", SharedUtils.getInstance().readString("token"));
		params.put("user_id", SharedUtils.getInstance().readString("user_id"));
		if (!TextUtils.isEmpty(him_uid)) {
			params.put("him_uid", him_uid);
		}
		if (!TextUtils.isEmpty(my_role_type)) {
			params.put("my_role_type", my_role_type);
		}
		if (!TextUtils.isEmpty(year)) {
			params.put("year", year);
		}
		if (!TextUtils.isEmpty(show_detail)) {
			params.put("show_detail", show_detail);
		}
		
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		System.out.println("response--->" + response.toString());
		if ("0".equals(infoEntity.getStatus()) && infoEntity.getResult()!= null) {
			try {
				// Both "list" and "summary" must exist under "result". If either is missing, the
				// JSONException is printed and the earlier list and summary stay in place, but the
				// callback still runs.
				String list_string = response.getJSONObject("result").getJSONArray("list").toString();
				String summary_string=response.getJSONObject("result").getJSONObject("summary").toString();
				List<SalaryBanlanceEntity> lists = (ArrayList<SalaryBanlanceEntity>) JSONArray
						.parseArray(list_string, SalaryBanlanceEntity.class);
				SalaryBanlanceSummaryEntity summary=com.alibaba.fastjson.JSONObject.parseObject(summary_string,SalaryBanlanceSummaryEntity.class);	
				// Both setters run only after both parses have succeeded.
				setSalaryBanlanceSummaryEntity(summary);
				setSalaryBanlanceEntity(lists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Status and message are copied whether or not the data parsed, so the callback can tell
		// success from failure.
		if (infoEntity != null) {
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
