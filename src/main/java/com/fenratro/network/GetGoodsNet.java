/*
 * Fetches data from "/activity/main" and parses the "result" value into one GoodsEntity. run()
 * hands off to the inherited excute(). BuildParams clears params, so no token or other field is
 * added. ParseResult stores the status, the message and, on status "0", the entity, then notifies
 * the callback with this object.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.GoodsEntity;
import com.fenratro.entity.InfoEntity;

import org.json.JSONObject;

public class GetGoodsNet extends BaseNet {
	private BaseNet.InterfaceCallback interfaceCallback;
	private GoodsEntity entity;

	public GetGoodsNet(BaseNet.InterfaceCallback interfaceCallback) {
		this.interfaceCallback = interfaceCallback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		// Unlike the other requests, no parameters are added here; the map is cleared instead.
		params = null;
		slaverDomain_ = "/activity/main";
		cmdType_ = 28720;
		sendMethod_ = 1;
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		setStatus(infoEntity.getStatus());
		setMsg(infoEntity.getMsg());
		// The entity is set only on status "0" with a non-null result. Otherwise it keeps its
		// earlier value, which is null on a new object.
		if ("0".equals(infoEntity.getStatus()) && infoEntity.getResult() != null) {
			GoodsEntity entity = com.alibaba.fastjson.JSONObject.parseObject(infoEntity.getResult(),
					GoodsEntity.class);
			setEntity(entity);
		}
		interfaceCallback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		interfaceCallback.onInterfaceErrorComplete(error);
	}

	public GoodsEntity getEntity() {
		return entity;
	}

	public void setEntity(GoodsEntity entity) {
		this.entity = entity;
	}

}
