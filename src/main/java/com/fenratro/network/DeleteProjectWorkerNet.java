/*
 * Sends foreman_id and stat, together with the stored login token, to the
 * /accounting/delete_worker endpoint and reports the outcome to an InterfaceCallback. The
 * constructor only stores its arguments; run calls the inherited excute, BuildParams fills the
 * request, and ParseResult or ErrorResult passes the answer on.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 删除点子要对应的具体用工数据
 * 
 */
public class DeleteProjectWorkerNet extends BaseNet {

	InterfaceCallback callback;
	String stat;
	String foreman_id;

	public DeleteProjectWorkerNet(String foreman_id,String stat,InterfaceCallback callback) {
		this.callback = callback;
		this.foreman_id = foreman_id;
		this.stat = stat;
	}

	public void run() {
		excute();
	}

	/**
	 * 建立参数
	 */
	@Override
	protected void BuildParams() {

		slaverDomain_ = "/accounting/delete_worker";
		sendMethod_ = 0;
		cmdType_ = 20487;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		// Each value is added only when non-empty, so a null or empty token, foreman_id or stat
		// leaves its key out of the request instead of sending a blank.
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}

		if (!TextUtils.isEmpty(foreman_id)) {
			params.put("foreman_id", foreman_id);
		}

		if (!TextUtils.isEmpty(stat)) {
			params.put("stat", stat);
		}
	}

	/**
	 * 获取到网络返回数据之后的处理
	 */
	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);

		if (entity != null) {
			setStatus(entity.getStatus());
			setMsg(entity.getMsg());
		}

		if (callback != null) {
			callback.onInterfaceActionComplete(cmdType_, this);
		}
	}

	@Override
	protected void ErrorResult(VolleyError error) {

		if (callback != null) {
			callback.onInterfaceErrorComplete(error);
		}
	}

}
