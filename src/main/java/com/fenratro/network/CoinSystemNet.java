/*
 * Reads coin information for the current user, sending only the stored token. It splits the reply
 * into status, message and the today, tomorrow and url values of its result object. Each of the
 * three result values is read in its own try, so one missing key does not stop the others from
 * being stored. The callback receives the outcome with whatever value cmdType_ holds.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinSystemNet extends BaseNet {

	private String status;
	private String msg;
	/**
	 * Holds the url value from the reply's result object, not the whole result.
	 */
	private String result;
	private String today;
	private String tomorrow;
	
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

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public String getTomorrow() {
		return tomorrow;
	}

	public void setTomorrow(String tomorrow) {
		this.tomorrow = tomorrow;
	}

	InterfaceCallback callback;

	public CoinSystemNet(InterfaceCallback callback) {
		this.callback = callback;
		// The map is created here, so BuildParams can put into it without its own null check.
		if (params == null) {
			params = new HashMap<String, String>();
		}
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {

		sendMethod_ = 0;

		String token = SharedUtils.getInstance().readString("token");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}

	}

	@Override
	protected void ParseResult(JSONObject response) {
		try {
			String status = response.getString("status");
			setStatus(status);
			String msg = response.getString("msg");
			setMsg(msg);
			// Result values are read only for status 0; for example, status "1" leaves today,
			// tomorrow and result at their previous values.
			if (Integer.valueOf(status) == 0) {
				// A missing result object throws here and jumps to the outer handler, so all three
				// values are skipped while status and msg are already set.
				JSONObject result = response.getJSONObject("result");
				try {
					String tomorrow = result.getString("tomorrow");
					setTomorrow(tomorrow);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				try {
					String today = result.getString("today");
					setToday(today);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				try {
					// The url key is stored through setResult, so getResult returns this URL.
					String url = result.getString("url");
					setResult(url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The callback runs even after a parse failure, since every JSONException is caught above.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

}
