/*
 * Submits identity-certification details for the stored user: name, ID number, age, sex, native
 * place and a list of image strings. The constructor turns a null image list into an empty one.
 * BuildParams sends each non-empty text field and numbers the images img1, img2 and so on.
 * ParseResult reads status and msg straight from the reply before calling back.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAuthenticationNet extends BaseNet {

	private String status;
	private String msg;
	
	private String cert_name;
	private String cert_num;
	private String age;
	private String real_sex;
	private String native_detail;
	/**
	 * Never null after construction, which lets BuildParams loop over it without a check.
	 */
	private List<String> imageList;
	
	InterfaceCallback callback;

	@Override
	public String getStatus() {
		return status;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public MyAuthenticationNet(String name, String id_num,String sex,String age,String native_detail,List<String>imageList, InterfaceCallback callback) {
		this.cert_name = name;
		this.cert_num = id_num;
		this.age = age;
		this.real_sex = sex;
		this.native_detail = native_detail;
		// A null list becomes a new empty list, while a non-null list is kept as the same
		// reference passed in.
		if(imageList == null)this.imageList = new ArrayList<String>();
		else
		this.imageList = imageList;
		
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/userinfo/userinfo_cert_save";
		sendMethod_ = 1;
		cmdType_ = 8194;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("token", SharedUtils.getInstance().readString("token"));
		params.put("user_id", SharedUtils.getInstance().readString("user_id"));
		if (!TextUtils.isEmpty(cert_name)) {
			params.put("cert_name", cert_name);
		}
		if (!TextUtils.isEmpty(cert_num)) {
			params.put("cert_num", cert_num);
		}
		if(!TextUtils.isEmpty(age)){
			params.put("age",age);
		}
		
		if(!TextUtils.isEmpty(real_sex)){
			// The sex value is sent under the key rel_sex, not real_sex.
			params.put("rel_sex", real_sex);
		}
		if(!TextUtils.isEmpty(native_detail)){
			params.put("native_detail",native_detail);
		}
		// Example: a list of two images puts img1 and img2, and an empty list adds no image keys.
		for (int i = 0; i < imageList.size(); i++) {
			params.put("img"+(i+1), imageList.get(i));
		}
	}

	@Override
	protected void ParseResult(JSONObject json) {
		// If status or msg is missing, getString throws and the catch only prints the trace, so no
		// callback is made for that reply.
		try {
			String status = json.getString("status");
			String msg = json.getString("msg");
			setStatus(status);
			setMsg(msg);
			callback.onInterfaceActionComplete(cmdType_, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
