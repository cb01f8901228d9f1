package com.fenratro.network;

import android.content.Context;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 身份证信息: checks an ID card number with the server and reads the birthday, sex (M, F or N)
 * and address it holds; errnum is "0" for a valid number, else the error status with msg.
 */
public class GetIDCardInfoNet extends BaseNet {

	public interface GetIDInfoInterfaceCallback {
		void onInterfaceComplete(int cmdType, GetIDCardInfoNet obj);
	}

	GetIDInfoInterfaceCallback callback;
	private String idNumber;
	private String errnum;
	private String birthday;
	private String sex;
	private String address;

	/** context is the screen's; requests go through the context BaseNet holds. */
	public GetIDCardInfoNet(Context context, String idNumber, GetIDInfoInterfaceCallback callback) {
		this.idNumber = idNumber;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/userinfo/idcard_info";
		sendMethod_ = GET_MODE;
		// 4132 is passed to onInterfaceComplete to identify this reply.
		cmdType_ = 4132;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("id", idNumber);
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// errnum copies status so the callback can test it without the envelope; it is set on
		// failure as well.
		errnum = entity.getStatus();
		setStatus(entity.getStatus());
		setMsg(entity.getMsg());
		// The three fields fill only on "0" with a result; after a failure they keep values from
		// an earlier run of this object.
		if ("0".equals(errnum) && entity.getResult() != null) {
			com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(entity.getResult());
			birthday = result.getString("birthday");
			sex = result.getString("sex");
			address = result.getString("address");
		}
		// Called for every parsed reply, success or not; errnum tells them apart.
		callback.onInterfaceComplete(cmdType_, this);
	}

	/** The callback has no error branch: a failed request leaves the form as it is. */
	@Override
	protected void ErrorResult(VolleyError error) {
	}

	/**
	 * null until a reply has been parsed.
	 */
	public String getErrnum() {
		return errnum;
	}

	public String getBirthday() {
		return birthday;
	}

	/**
	 * One of M, F or N as the server sends it; nothing here checks the value.
	 */
	public String getSex() {
		return sex;
	}

	public String getAddress() {
		return address;
	}
}
