/*
 * Fetches the board notice with an empty POST to /board/get_title. ParseResult reads title, stat
 * and url from the result text only on status "0", sets status and msg, and then calls the
 * callback, which reads the values through the getters.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 栏目公告: the notice shown above the job list; stat "2" makes it a link to url.
 */
public class GetBoardTitleNet extends BaseNet {
	InterfaceCallback callback;
	private String title;
	private String stat;
	private String url;

	public GetBoardTitleNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/board/get_title";
		sendMethod_ = POST_MODE;
		cmdType_ = 4136;
		if (params == null) {
			params = new HashMap<String, String>();
		}
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
		// "0".equals also copes with a null status. On any other status, or with a null result,
		// the three fields keep their old values, which are null on a first call.
		if ("0".equals(entity.getStatus()) && entity.getResult() != null) {
			com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(entity.getResult());
			// fastjson's getString returns null for a missing key.
			title = result.getString("title");
			stat = result.getString("stat");
			url = result.getString("url");
		}
		setStatus(entity.getStatus());
		setMsg(entity.getMsg());
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

	public String getTitle() {
		return title;
	}

	public String getStat() {
		return stat;
	}

	public String getUrl() {
		return url;
	}
}
