/*
 * Loads one banner entry from "/banner/getlist". Only the first element of the "result" array is
 * read, giving an image URL, a display time and a link URL. run() hands off to the inherited
 * excute(). BuildParams sets only the path, send method and command code, and ParseResult stores
 * the values before notifying the callback with this object.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBannerImageNet extends BaseNet {
	public GetBannerImageNet(String showtype, InterfaceCallback callback) {
		this.callback = callback;
	}
	BaseNet.InterfaceCallback callback;
	private String msg;
	private String status;
	private String imageurl;
	private String linkurl;
	/**
	 * Read from the integer "show_time" field; stays 0 until a successful parse.
	 */
	private int showTime;
	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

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

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public int getShowTime() {
		return showTime;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}




	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/banner/getlist";
		sendMethod_ = 1;
		cmdType_ = 4100;
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		if (infoEntity != null) {
			if ("0".equals(infoEntity.getStatus())) {
				try {
					// An empty array or a missing key throws JSONException, which is printed.
					// Fields set before the failure keep their new values; for example, a missing
					// "link_url" still leaves the image URL and show time set.
					JSONObject obj=response.getJSONArray("result").getJSONObject(0);
					setImageurl(obj.getString("img_url"));
					setShowTime(obj.getInt("show_time"));
					setLinkurl(obj.getString("link_url"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Status and message go into this class's own fields through its setters, whether or
			// not the banner parsed.
			setStatus(infoEntity.getStatus());
			setMsg(infoEntity.getMsg());
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
