/*
 * Fetches the logged-in user's evaluation list from /judge/judgeme_list, sending only the stored
 * token and user_id. ParseResult logs the raw reply, parses it into an InfoEntity and fills meList
 * when the status is "0". It then records status and msg in this class's own fields and tells the
 * callback.
 */
package com.fenratro.network;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.EvaluateMeEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 评价列表
 * 
 */
public class EvaluateMeNet extends BaseNet {

	InterfaceCallback callback;

	private String status;
	private String msg;

	/**
	 * Starts as an empty list, so a caller that reads getMeList before a reply has filled it gets
	 * an empty list rather than null.
	 */
	private ArrayList<EvaluateMeEntity> meList = new ArrayList<EvaluateMeEntity>();

	public EvaluateMeNet(InterfaceCallback callback) {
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

		slaverDomain_ = "/judge/judgeme_list";
		sendMethod_ = 0;
		cmdType_ = 4113;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		params.put("token", token);

		String user_id = SharedUtils.getInstance().readString("user_id");
		params.put("user_id", user_id);

	}

	/**
	 * 获取到网络返回数据之后的处理
	 */
	@Override
	protected void ParseResult(JSONObject response) {
		Log.e("EvaluateMeNet", "== " + response.toString());
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		if ("0".equals(entity.getStatus())) {
			if (entity.getResult() != null) {
				// The result text is parsed as an array of EvaluateMeEntity, so a reply of three
				// entries gives a list of size three. If the status is "0" but there is no result,
				// meList keeps its previous content, which is empty on a first run.
				meList = (ArrayList<EvaluateMeEntity>) JSONArray.parseArray(entity.getResult().toString(),
						EvaluateMeEntity.class);
			}
			setMeList(meList);
		}

		if (entity != null) {
			setStatus(entity.getStatus());
			setMsg(entity.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String mstatus) {
		this.status = mstatus;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String mmsg) {
		this.msg = mmsg;
	}

	public ArrayList<EvaluateMeEntity> getMeList() {
		return meList;
	}

	public void setMeList(ArrayList<EvaluateMeEntity> meList) {
		this.meList = meList;
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
