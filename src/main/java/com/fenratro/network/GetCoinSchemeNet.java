/*
 * Fetches a coin scheme from "/coin/coin_scheme" using the stored token and parses the "result"
 * value into one CoinSchemeEntity. run() hands off to the inherited excute(). ParseResult first
 * records the status and message, then the entity, and then notifies the callback with this
 * object.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.CoinSchemeEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetCoinSchemeNet extends BaseNet {
	private BaseNet.InterfaceCallback callback;
	/**
	 * Null until a response with a non-null result has been parsed.
	 */
	private CoinSchemeEntity entity;

	public GetCoinSchemeNet(BaseNet.InterfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/coin/coin_scheme";
		sendMethod_ = 1;
		cmdType_ = 12299;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("token", SharedUtils.getInstance().readString("token"));
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		setStatus(infoEntity.getStatus());
		setMsg(infoEntity.getMsg());
		// The status is not checked here, so any response that carries a result replaces the
		// entity.
		if (infoEntity.getResult() != null) {		
		setEntity(com.alibaba.fastjson.JSONObject.parseObject(infoEntity.getResult(),
					CoinSchemeEntity.class));
		}
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	/**
	 * Errors are passed on to the callback.
	 */
	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

	public CoinSchemeEntity getEntity() {
		return entity;
	}

	public void setEntity(CoinSchemeEntity entity) {
		this.entity = entity;
	}
}
