/*
 * Fetches credit figures from "/credit/get_credit_foreman" and sends only the stored token. run()
 * hands off to the inherited excute(). BuildParams sets the path, command code and token.
 * ParseResult copies credit, creditworthiness and interest out of the "result" object, then
 * notifies the callback with this object. getString turns numeric JSON values into text, so all
 * three come back as strings.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBorrowInfoForLeaderNet extends BaseNet {
	BaseNet.InterfaceCallback callback;

	public GetBorrowInfoForLeaderNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	private String credit;// 额度
	private String creditworthiness;// 信誉度
	private String interest;// 利息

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
		slaverDomain_ = "/credit/get_credit_foreman";
		sendMethod_ = 0;
		cmdType_ = 28721;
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
					// The three reads run in order. If one key is missing, the JSONException stops
					// the rest, so earlier fields are set and later ones stay null.
					JSONObject obj = response.getJSONObject("result");
					setCredit(obj.getString("credit"));
					setCreditworthiness(obj.getString("creditworthiness"));
					setInterest(obj.getString("interest"));

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Copied even when the status is not "0" or parsing failed, so the callback can tell
			// success from failure.
			setStatus(infoEntity.getStatus());
			setMsg(infoEntity.getMsg());
		}
		// Runs for every parsed response, and the callback gets this object with whatever fields
		// were set.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
