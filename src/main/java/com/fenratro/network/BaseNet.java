/*
 * Base for the request classes: a subclass fills in the endpoint path, method, command code and
 * parameter map, and this class sends them through one shared Volley queue and routes the reply
 * back to the subclass. A subclass's run calls excute, which runs BuildParams, then setCurrentUrl
 * to join the configured API root with slaverDomain_, then sendRequest. Volley then calls
 * onResponse or onErrorResponse, which log the call with the token masked and hand off to
 * ParseResult or ErrorResult. SetContext must be called before any request, because the queue is
 * created there.
 */
package com.fenratro.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fenratro.config.Config;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseNet implements Runnable,
		com.android.volley.Response.Listener<JSONObject>, Response.ErrorListener {

	/**
	 * Shared by all instances and created by the first SetContext call; later calls keep that
	 * queue and only replace context_.
	 */
	private static RequestQueue mQueue;
	protected static final int POST_MODE = 1;
	protected static final int GET_MODE = 0;
	protected static Context context_;
	protected int sendMethod_ = POST_MODE;
	protected int cmdType_;
	protected String slaverDomain_;
	protected String hostUrl_;
	/**
	 * Null until a subclass's BuildParams creates it, and nothing here clears it, so running the
	 * same instance again reuses the map and overwrites the earlier entries.
	 */
	protected HashMap<String, String> params;

	public interface InterfaceCallback {
		public void onInterfaceActionComplete(int cmdType, BaseNet info);

		public void onInterfaceErrorComplete(VolleyError error);
	}

	public static void SetContext(Context con) {
		context_ = con;
		if (mQueue == null)
			mQueue = Volley.newRequestQueue(context_);

	}

	protected void setCurrentUrl() {
		hostUrl_ = Config.getApiUrl()
				+ slaverDomain_;
	}

	public String getCurrentUrl() {
		return hostUrl_;
	}

	void excute() {
		BuildParams();
		// The order matters: BuildParams sets slaverDomain_ before setCurrentUrl reads it, and
		// setCurrentUrl reassigns hostUrl_, so a second run does not add a new query string onto
		// the old one.
		setCurrentUrl();
		sendRequest();
	}

	protected void sendRequest() {
		if (sendMethod_ == GET_MODE) {
			if (params != null && !params.isEmpty()) {
				// Keys and values are joined as they are, with & between pairs and none after the
				// last, in HashMap iteration order; for example, {token=t, user_id=7} gives
				// root+path?token=t&user_id=7 or the reverse order.
				hostUrl_ += "?";
				Iterator<Map.Entry<String, String>> iter = params.entrySet()
						.iterator();
				int i = 0;
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					if (i == params.size() - 1) {
						hostUrl_ += key + "=" + val;
					} else {
						hostUrl_ += key + "=" + val + "&";
					}
					i++;
				}
			}

			JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
					hostUrl_, null, this, this);
			req.setShouldCache(true);
			mQueue.add(req);
		} else if (sendMethod_ == POST_MODE) {
			// For POST, hostUrl_ gets no query and the map and context go to NormalPostRequest. A
			// sendMethod_ other than 0 or 1 sends nothing, and no callback follows.
			NormalPostRequest req = new NormalPostRequest(hostUrl_, this, this,
					params, context_);
			req.setShouldCache(true);

			mQueue.add(req);
		}

	}

	protected abstract void ParseResult(JSONObject response);

	protected abstract void BuildParams();

	protected abstract void ErrorResult(VolleyError error);

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String status;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	private String msg;

	/**
	 * Does nothing while params is null, which it is on a new instance until BuildParams runs.
	 */
	public void AddParams(String k, String v) {
		if (params != null)
			params.put(k, v);
	}

	public void setcmdType(int tmpcmdType) {
		cmdType_ = tmpcmdType;
	}

	public void setSlaverDomain(String slaverDomain) {
		slaverDomain_ = slaverDomain;
	}

	// Hides the token value before the text is written to the log
	private static String maskToken(String info) {
		// For example, api?token=abc&x=1 becomes api?token=***&x=1, because the match stops at &
		// or a line break.
		return info.replaceAll("token=[^&\\n]*", "token=***");
	}

	@Override
	public void onResponse(JSONObject response) {
		if (sendMethod_ == GET_MODE) {
			Log.d("lamboget", maskToken(hostUrl_ + response.toString()));
		} else {
			// For POST the parameters are not in the URL, so they are rebuilt as a query string
			// only for the log line.
			String tempInfo = hostUrl_;
			if (params != null && !params.isEmpty()) {
				tempInfo += "?";
				Iterator<Map.Entry<String, String>> iter = params.entrySet()
						.iterator();
				int i = 0;
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					if (i == params.size() - 1) {
						tempInfo += key + "=" + val;
					} else {
						tempInfo += key + "=" + val + "&";
					}
					i++;
				}
			}
			Log.d("lambopost", maskToken(tempInfo + "\n" + response.toString()));
		}
		ParseResult(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The subclass is notified first. The failure then goes to the analytics event with a URL
		// built from the root and path, without the query string.
		ErrorResult(error);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ERROR_URL", Config.getApiUrl() + slaverDomain_);
		map.put("ERROR_MESSAGE", error.getMessage());
		MobclickAgent.onEvent(context_, "API接口错误", map);
		System.out.println("errorremessage-->"+error.getMessage());
		System.out.println(maskToken("errorurl-->"+hostUrl_));
		if (sendMethod_ == GET_MODE) {
			Log.e("lamboget", maskToken(hostUrl_ + "\n" + "-->" + error.getMessage()));
		} else {
			String tempInfo = hostUrl_;
			if (params != null && !params.isEmpty()) {
				tempInfo += "?";
				Iterator<Map.Entry<String, String>> iter = params.entrySet()
						.iterator();
				int i = 0;
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					if (i == params.size() - 1) {
						tempInfo += key + "=" + val;
					} else {
						tempInfo += key + "=" + val + "&";
					}
					i++;
				}
			}
			Log.e("lambopost", maskToken(tempInfo + "\n" + "-->" + error.getMessage()));
		}
	}

}
