/*
 * Publishes one salary post built from a SalaryRleaseEntity. BuildParams targets /pakon/save with
 * send mode 1 and command code 4133. It copies the stored token plus position, address, desc,
 * salary, satisfaction and nickname from the entity, with no empty checks. ParseResult reads
 * status and msg straight from the reply with org.json and then calls onInterfaceActionComplete
 * with cmdType_.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.SalaryRleaseEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SalaryReleaseNet extends BaseNet {

	private SalaryRleaseEntity entity;
	
	InterfaceCallback callback;
	
	private String status;
	private String msg;
	
	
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

	public SalaryReleaseNet(SalaryRleaseEntity entity,InterfaceCallback callback) {
		this.entity = entity;
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/pakon/save";
		sendMethod_ = 1;
		cmdType_ = 4133;

		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		params.put("token", SharedUtils.getInstance().readString("token"));
		// entity must be non-null when params are built, because every field below is read from
		// it.
		params.put("position", entity.getPosition());
		params.put("address", entity.getAddress());
		params.put("desc", entity.getDesc());
		params.put("salary", entity.getSalary());
		params.put("satisfaction", entity.getSatisfaction());
		params.put("nickname", entity.getNickname());
	}

	@Override
	protected void ParseResult(JSONObject response) {
		try {
			
		 	// If either key is missing, getString throws before either setter runs. Both values
		 	// then keep their earlier contents, and the callback below still runs.
		 	String status = response.getString("status");
			String msg = response.getString("msg");
			setMsg(msg);
			
			setStatus(status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
