/*
 * Requests one page of job listings from /getjob/joblist by POST, filtered by whichever criteria
 * were given to the constructor. BuildParams turns the constructor's fields into the request map,
 * always adding page and num and adding each filter only when it is non-empty. ParseResult reads
 * status and msg from the reply and, on status "0", replaces fenraTroList with the parsed result
 * array before notifying the callback with cmdType_. Transport errors go straight to
 * onInterfaceErrorComplete. run holds this object's monitor while excute runs, so two threads
 * calling run on the same instance take turns.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.FenraTroEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FenraTroNet extends BaseNet {

	private String job_type_id; // 证件ID
	private int page; // 页码
	private int num; // 每页显示多少个
	private String parent_category_id; // 父工种ID
	private String job_category_id; // 工种ID
	private String province; // 省
	private String city; // 市
	private String starttime_id; // 开工时间ID
	private String job_pay_id; // 待遇ID
	InterfaceCallback callback;

	/**
	 * Starts as an empty list, so getFenraTroList is non-null before any reply arrives; it keeps
	 * its previous contents when the status is not "0" or the result is null.
	 */
	List<FenraTroEntity> fenraTroList = new ArrayList<FenraTroEntity>();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<FenraTroEntity> getFenraTroList() {
		return fenraTroList;
	}

	public void setFenraTroList(List<FenraTroEntity> fenraTroList) {
		this.fenraTroList = fenraTroList;
	}

	public FenraTroNet(int page, int num, String job_type_id,
			String parent_category_id, String job_category_id, String province,
			String city, String starttime_id, String job_pay_id,
			InterfaceCallback callback) {
		this.page = page;
		this.num = num;
		this.parent_category_id = parent_category_id;
		this.job_category_id = job_category_id;
		this.job_type_id = job_type_id;
		this.province = province;
		this.city = city;
		this.starttime_id = starttime_id;
		this.job_pay_id = job_pay_id;
		this.callback = callback;
	}

	private String status;
	private String msg;

	@Override
	public void run() {
		synchronized (this) {
			excute();
		}
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/getjob/joblist";

		sendMethod_ = Method.POST;
		cmdType_ = 8196;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Page and size are always sent, converted to strings; for example page 2 and num 10 with
		// every filter empty yields only {page=2, num=10}.
		params.put("page", page + "");
		params.put("num", num + "");
		if (!TextUtils.isEmpty(job_type_id)) {
			// The field holding the certificate type is sent under the key cert_type_id, not
			// job_type_id.
			params.put("cert_type_id", job_type_id);
		}
		if (!TextUtils.isEmpty(parent_category_id)) {
			params.put("parent_category", parent_category_id);
		}
		if (!TextUtils.isEmpty(job_category_id)) {
			params.put("job_category", job_category_id);
		}
		if (!TextUtils.isEmpty(province)) {
			params.put("province", province);
		}
		if (!TextUtils.isEmpty(city)) {
			params.put("city", city);
		}
		if (!TextUtils.isEmpty(starttime_id)) {
			params.put("starttime_id", starttime_id);
		}
		if (!TextUtils.isEmpty(job_pay_id)) {
			params.put("job_pay_id", job_pay_id);
		}
	}

	@Override
	protected void ParseResult(JSONObject resData) {

		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(resData.toString(),
				InfoEntity.class);
		setStatus(infoEntity.getStatus());
		setMsg(infoEntity.getMsg());
		if ("0".equals(infoEntity.getStatus())) {
			if (infoEntity.getResult() != null) {
				fenraTroList = JSONArray.parseArray(infoEntity.getResult()
						.toString(), FenraTroEntity.class);
			}
			setFenraTroList(fenraTroList);
		}

		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
