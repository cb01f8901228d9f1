/*
 * Fetches credit figures from "/credit/get_credit_worker" and sends only the stored token. run()
 * hands off to the inherited excute(). ParseResult copies credit, creditworthiness and interest
 * from the "result" object as strings, then notifies the callback with this object. The flow
 * matches the foreman request apart from the path and command code.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBorrowInfoForWorkerNet extends BaseNet {
	BaseNet.InterfaceCallback callback;

	public GetBorrowInfoForWorkerNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	private String credit;//额度
	private String creditworthiness;//信誉度
	private String interest;//利息
	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getCreditworthiness() {
		return creditworthiness;
	}

	public void setCreditworthiness(String creditworthiness) {
		this.creditworthiness = creditworthiness;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/credit/get_credit_worker";
		sendMethod_ = 0;
		cmdType_ = 28722;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("token", SharedUtils.getInstance().readString("token"));

	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		if (infoEntity != null) {
			if ("0".equals(infoEntity.getStatus())) {
				try {
					// The reads run in order, so a missing key leaves the earlier fields set and
					// the later ones null once the JSONException is caught.
					JSONObject obj=response.getJSONObject("result");
					setCredit(obj.getString("credit"));
					setCreditworthiness(obj.getString("creditworthiness"));
					setInterest(obj.getString("interest"));

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Status and message are copied whatever the status was, so the callback can check for
			// "0" before reading the credit fields.
			setStatus(infoEntity.getStatus());
			setMsg(infoEntity.getMsg());
		}
		// Runs for every parsed response, including one where parsing failed.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
