/*
 * Saves one worker record to /accounting/save_accounting_foreman by copying the fields of a
 * FriendInfoTemp, plus my_role_type and the stored token, into the request, and reports the
 * server's status and msg to an InterfaceCallback. run calls the inherited excute. BuildParams
 * reads info, so info must be non-null by then, and ParseResult and ErrorResult call the callback
 * without a null check, so it must be set as well.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 编辑(添加修改)单个工友
 * 
 */
public class EditOneFriendNet extends BaseNet {

	InterfaceCallback callback;
	FriendInfoTemp info;
	String my_role_type;

	public EditOneFriendNet(FriendInfoTemp info,String my_role_type,InterfaceCallback callback) {
		this.callback = callback;
		this.info = info;
		this.my_role_type = my_role_type;
	}

	public void run() {
		excute();
	}

	/**
	 * 建立参数
	 */
	@Override
	protected void BuildParams() {

		slaverDomain_ = "/accounting/save_accounting_foreman";
		sendMethod_ = 1;
		cmdType_ = 16387;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		
		// Each field of info is added only when non-empty, so a null or empty value, such as a
		// blank phone number, is omitted from the request rather than sent as an empty string.
		if (!TextUtils.isEmpty(info.getUsername())) {
			params.put("username", info.getUsername());
		}
		
		if (!TextUtils.isEmpty(info.getPhonenum())) {
			params.put("phonenum", info.getPhonenum());
		}
		
		if (!TextUtils.isEmpty(info.getDaily_salary())) {
			params.put("daily_salary", info.getDaily_salary());
		}
		
		if (!TextUtils.isEmpty(info.getDaily_worktime())) {
			params.put("daily_worktime", info.getDaily_worktime());
		}
		
		if (!TextUtils.isEmpty(info.getOvertime_standard())) {
			params.put("overtime_standard", info.getOvertime_standard());
		}
		
		if (!TextUtils.isEmpty(info.getStat())) {
			params.put("stat", info.getStat());
		}
		
		if (!TextUtils.isEmpty(info.getForeman_id())) {
			params.put("foreman_id", info.getForeman_id());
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

		// A null parse result leaves status and msg as they were, but the callback below is still
		// called.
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
