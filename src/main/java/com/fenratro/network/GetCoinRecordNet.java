/*
 * Fetches coin records from "/coin/coin_record", optionally for one time value, and keeps them as
 * CoinRecordEntity objects. run() hands off to the inherited excute(). BuildParams adds the token
 * and, when it is set, the time. ParseResult stores status, message and the list, then notifies
 * the callback with this object.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.CoinRecordEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetCoinRecordNet extends BaseNet {
	private BaseNet.InterfaceCallback callback;
	/**
	 * Stays null until a response with a non-null result arrives, so callers must check for null.
	 */
	private List<CoinRecordEntity> list;
	private String time;
	public GetCoinRecordNet(BaseNet.InterfaceCallback callback,String time) {
		this.callback = callback;
		this.time = time;
	}
	
	/**
	 * With this constructor time stays null, so BuildParams leaves out the "time" key.
	 */
	public GetCoinRecordNet(BaseNet.InterfaceCallback callback) {
		this.callback = callback;
	}

	public List<CoinRecordEntity> getList() {
		return list;
	}

	public void setList(List<CoinRecordEntity> list) {
		this.list = list;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/coin/coin_record";
		sendMethod_ = 1;
		cmdType_ = 16398;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("token", SharedUtils.getInstance().readString("token"));
		if (!TextUtils.isEmpty(time)) {
			params.put("time", time);
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		setStatus(infoEntity.getStatus());
		setMsg(infoEntity.getMsg());
		// The list is parsed whenever "result" is present, whatever the status.
		if (infoEntity.getResult() != null) {		
			list = JSONArray.parseArray(infoEntity.getResult().toString(), CoinRecordEntity.class);
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	/**
	 * Network errors are passed on to the callback.
	 */
	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
