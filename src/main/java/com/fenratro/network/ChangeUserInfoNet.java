/*
 * Sends the user's edited profile to the /jobadd/userinfo_save endpoint and keeps the profile
 * object the server returns. The constructor captures every field once. BuildParams turns those
 * fields into request parameters, adds the stored token and user_id, and leaves out any field that
 * is null or empty. ParseResult maps the reply into status, message and, on status "0", a
 * PersonalDataEntity, then notifies the callback. The callback receiver reads getStatus, getMsg
 * and getPersonalDataEntity from the object passed to it.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改用户信息
 */
public class ChangeUserInfoNet extends BaseNet {
	private String msg = "";
	private String status = "";

	/**
	 * Stays null unless a reply arrives with status "0" and a non-empty result, so readers must
	 * null-check it.
	 */
	private PersonalDataEntity personalDataEntity;

	public PersonalDataEntity getPersonalDataEntity() {
		return personalDataEntity;
	}

	public void setPersonalDataEntity(PersonalDataEntity personalDataEntity) {
		this.personalDataEntity = personalDataEntity;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String getStatus() {
		return status;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Receives both the completion and the Volley error notifications; it is never null-checked,
	 * so the constructor must be given one.
	 */
	InterfaceCallback callback;
	private String userName = "";
	private String gender = "";
	private String parentCategory = "";
	private String jobCategory = "";
	private String age = "";
	private String nativeProvince = "";
	private String nativeCity = "";
	private String hopeProvince = "";
	private String hopeCity = "";
	private String workStatus = "";
	private String seniority = "";
	private String description = "";
	private String profile_pic = "";
	private String current_city = "";
	private String current_province = "";
	private String current_addr = "";

	/**
	 * Arguments are stored as given; a null or empty value only means the matching parameter is
	 * left out of the request.
	 */
	public ChangeUserInfoNet(String userName, String gender, String current_province, String current_city, String current_addr, String parentCategory, String jobCategory, String age, String nativeProvince, String nativeCity, String hopeProvince, String hopeCity, String workStatus, String seniority, String description, String profile_pic, InterfaceCallback callback) {
		this.userName = userName;
		this.gender = gender;
		this.current_province = current_province;
		this.current_city = current_city;
		this.current_addr = current_addr;
		this.parentCategory = parentCategory;
		this.jobCategory = jobCategory;
		this.age = age;
		this.nativeProvince = nativeProvince;
		this.nativeCity = nativeCity;
		this.hopeProvince = hopeProvince;
		this.hopeCity = hopeCity;
		this.workStatus = workStatus;
		this.seniority = seniority;
		this.description = description;
		this.profile_pic = profile_pic;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		this.slaverDomain_ = "/jobadd/userinfo_save";
		this.sendMethod_ = 1;
		this.cmdType_ = 8211;

		// An existing map is kept, so entries already in it remain and same-named keys are
		// overwritten.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// token and user_id are put without an emptiness check, unlike the profile fields below,
		// so they go into the map even when empty or null.
		String token = SharedUtils.getInstance().readString("token");
		String user_id = SharedUtils.getInstance().readString("user_id");
		params.put("token", token);
		params.put("user_id", user_id);
		if (!TextUtils.isEmpty(userName)) {
			params.put("username", userName);
		}
		if (!TextUtils.isEmpty(gender)) {
			// Wire keys do not always match field names: gender goes out as sex, userName as
			// username and current_addr as current_address.
			params.put("sex", gender);
		}
		if (!TextUtils.isEmpty(parentCategory)) {
			params.put("parent_category", parentCategory);
		}
		if (!TextUtils.isEmpty(jobCategory)) {
			params.put("job_category", jobCategory);
		}
		// age is sent only when it has at least three characters: "1990" is sent, while "25" or
		// "7" is dropped without notice.
		if (!TextUtils.isEmpty(age) && age.length() >= 3) {
			params.put("age", age);
		}
		if (!TextUtils.isEmpty(nativeProvince)) {
			params.put("native_province", nativeProvince);
		}
		if (!TextUtils.isEmpty(nativeCity)) {
			params.put("native_city", nativeCity);
		}
		if (!TextUtils.isEmpty(hopeProvince)) {
			params.put("hope_province", hopeProvince);
		}
		if (!TextUtils.isEmpty(hopeCity)) {
			params.put("hope_city", hopeCity);
		}
		if (!TextUtils.isEmpty(workStatus)) {
			params.put("work_status", workStatus);
		}
		if (!TextUtils.isEmpty(seniority)) {
			params.put("seniority", seniority);
		}
		if (!TextUtils.isEmpty(description)) {
			params.put("description", description);
		}
		if (!TextUtils.isEmpty(profile_pic)) {
			params.put("profile_pic", profile_pic);
		}
		if (!TextUtils.isEmpty(current_province)) {
			params.put("current_province", current_province);
		}
		if (!TextUtils.isEmpty(current_city)) {
			params.put("current_city", current_city);
		}
		if (!TextUtils.isEmpty(current_addr)) {
			params.put("current_address", current_addr);
		}

	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity info = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// The profile is parsed only for status "0" with a result whose string form is non-empty;
		// any other reply leaves personalDataEntity at its previous value.
		if ("0".equals(info.getStatus())) {
			if (info.getResult() != null && !TextUtils.isEmpty(info.getResult().toString())) {
				personalDataEntity = com.alibaba.fastjson.JSONObject.parseObject(info.getResult().toString(), PersonalDataEntity.class);
				setPersonalDataEntity(personalDataEntity);
			}
		}
		// Status and message are recorded for every reply, successful or not, before the callback
		// fires, so the callback can read them from this object.
		setStatus(info.getStatus());
		setMsg(info.getMsg());
		callback.onInterfaceActionComplete(cmdType_, this);

	}

	@Override
	protected void ErrorResult(VolleyError error) {
		// On this path none of status, msg or personalDataEntity is updated; status and msg keep
		// their empty-string defaults on a first run.
		callback.onInterfaceErrorComplete(error);
	}

}
