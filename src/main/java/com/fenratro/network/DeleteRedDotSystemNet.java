/*
 * Sends one item id and my_role_type, along with the stored token and user_id, to /reddot/invalid
 * and passes the server's status and msg to an InterfaceCallback. run calls the inherited excute,
 * BuildParams fills the request, and ParseResult or ErrorResult reports back; both skip the
 * callback when it is null.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 删除动态中的系统消息
 */
public class DeleteRedDotSystemNet extends BaseNet {

	InterfaceCallback callback;
	String id;
	String my_role_type;

	public DeleteRedDotSystemNet(String id, String my_role_type,InterfaceCallback callback) {
		this.my_role_type = my_role_type;
		this.callback = callback;
		this.id = id;
	}

	public void run() {
		excute();
	}

	/**
	 * 建立参数
	 */
	@Override
	protected void BuildParams() {

		slaverDomain_ = "/reddot/invalid";
		sendMethod_ = 1;
		cmdType_ = 24587;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		// Token and user_id are read from SharedUtils when the request is built rather than passed
		// in, so the request carries whatever login is stored at that moment; either key is left
		// out if its value is empty.
		String token = SharedUtils.getInstance().readString("token");
		String userid = SharedUtils.getInstance().readString("user_id");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}

		if (!TextUtils.isEmpty(userid)) {
			params.put("user_id", userid);
		}

		if (!TextUtils.isEmpty(id)) {
			params.put("id", id);
		}

		if (!TextUtils.isEmpty(my_role_type)) {
			params.put("my_role_type", my_role_type);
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
