/*
 * Sends a delete request naming a record by id, foreman_id and table, along with the stored token,
 * to /accounting/delete_data and reports the server's status and msg to an InterfaceCallback. run
 * calls the inherited excute; BuildParams fills the request, and ParseResult or ErrorResult passes
 * the result on.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 删除个人记账（包括点子、邻居、用工）对应的 具体数据
 * 
 */
public class GeneralDeleteDataNet extends BaseNet {

	InterfaceCallback callback;
	String id;
	String foreman_id;
	String table;

	public GeneralDeleteDataNet(String id,String foreman_id,String table,InterfaceCallback callback) {
		this.callback = callback;
		this.id = id;
		this.foreman_id = foreman_id;
		this.table = table;
	}

	public void run() {
		excute();
	}

	/**
	 * 建立参数
	 */
	@Override
	protected void BuildParams() {

		slaverDomain_ = "/accounting/delete_data";
		sendMethod_ = 1;
		cmdType_ = 20483;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		// The token is put even when empty, while id, foreman_id and table are each sent only when
		// non-empty; a null table simply leaves that key out.
		params.put("token", token);

		if (!TextUtils.isEmpty(id)) {
			params.put("id", id);
		}

		if (!TextUtils.isEmpty(foreman_id)) {
			params.put("foreman_id", foreman_id);
		}
		
		if (!TextUtils.isEmpty(table)) {
			params.put("table", table);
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

		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {

		callback.onInterfaceErrorComplete(error);
	}

}
