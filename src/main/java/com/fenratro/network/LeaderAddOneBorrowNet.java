/*
 * Sends one batch of borrow records to the accounting save endpoint and reports back through the
 * callback. The constructor only stores the four request fields and the callback. run starts the
 * inherited excute, and BuildParams fills the shared params map. ParseResult copies status and
 * message onto this object, then passes it to the callback together with cmdType_.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class LeaderAddOneBorrowNet extends BaseNet {

	InterfaceCallback callback;

	String day; //选择的日期时间
	String work_type; //债务类型
	/**
	 * data is forwarded as a single string, so any array must already be serialised by the caller.
	 */
	String data; //借款数组
	String my_role_type; //我（上传人）的角色

	public LeaderAddOneBorrowNet(String day, String work_type, String data,
			String my_role_type, InterfaceCallback callback) {
		this.callback = callback;
		this.data = data;
		this.day = day;
		this.work_type = work_type;
		this.my_role_type = my_role_type;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/save_accountingz_list";
		sendMethod_ = 1;
		cmdType_ = 16398;
		// The map is created only when absent, so keys already in it are kept. Each optional field
		// below is added only when non-empty, which leaves the key out rather than sending an
		// empty value.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		if (!TextUtils.isEmpty(day)) {
			params.put("day", day);
		}
		if (!TextUtils.isEmpty(work_type)) {
			params.put("work_type", work_type);
		}
		if (!TextUtils.isEmpty(data)) {
			params.put("data", data);
		}
		if (!TextUtils.isEmpty(my_role_type)) {
			params.put("my_role_type", my_role_type);
		}
	}

	@Override
	protected void ParseResult(JSONObject json) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(json.toString(),
				InfoEntity.class);
		if (entity != null) {
			setStatus(entity.getStatus());
			setMsg(entity.getMsg());
		}
		// The callback fires whether or not status and message were set, so listeners must check
		// getStatus themselves.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
