/*
 * Requests invitation share data with a GET to /activity/gen_invite_data using the saved token,
 * and exposes title, description, thumbnail and link url through getters once the reply is parsed.
 * When the status is "0", ParseResult reads those four fields from the raw response's result
 * object, then stores status and msg in this class's own fields and calls back with cmdType_
 * 0x1005. The getters return null until that parse has run, so they are meant to be read from
 * onInterfaceActionComplete.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 获取app分享信息
 *  
 */
public class AppShareNet extends BaseNet {
	private String app_share_active;
	private String status;
	private String msg;
	InterfaceCallback callback;

	private String title;
	private String desc;
	private String thumb;
	private String link_url;
	private String invite_code;
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	private String content;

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
	

	public AppShareNet(InterfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/activity/gen_invite_data";
		sendMethod_ = GET_MODE;
		cmdType_ = 0x1005;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		String token = SharedUtils.getInstance().readString("token");
		SharedUtils.getInstance().readString("user_id");


		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}

	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoObj = (InfoEntity) com.alibaba.fastjson.JSONObject
				.parseObject(response.toString(), InfoEntity.class);
		if ("0".equals(infoObj.getStatus())) {//成功
			try {
				// Reads from the org.json response directly rather than from the parsed
				// InfoEntity. A missing result object or key throws JSONException, which is
				// printed; fields set before the failing key keep their new values, later ones
				// stay unchanged, and the callback still runs.
				JSONObject object = response.getJSONObject("result");
				setTitle(object.getString("title"));
				setDesc(object.getString("desc"));
				setThumb(object.getString("thumb")); 
				setLink_url(object.getString("link_url"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
 
		// Status and msg are stored whether or not the share fields parsed, so the callback can
		// tell failure from the status.
		setStatus(infoObj.getStatus());
		setMsg(infoObj.getMsg());
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

	public String getApp_share_active() {
		return app_share_active;
	}

	public void setApp_share_active(String app_share_active) {
		this.app_share_active = app_share_active;
	}

}
