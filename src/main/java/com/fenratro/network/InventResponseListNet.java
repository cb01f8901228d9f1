/*
 * Fetches the responses to invites for the stored token and parses them into
 * InventResponseListEntity objects. BuildParams sets the endpoint and the token. ParseResult fills
 * the list only on status "0", then records the status and message and passes this object to the
 * callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.InventResponseListEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class InventResponseListNet extends BaseNet {
    private BaseNet.InterfaceCallback interfaceCallback;

    public List<InventResponseListEntity> getList() {
        return list;
    }

    public void setList(List<InventResponseListEntity> list) {
        this.list = list;
    }

    /**
     * Stays null until a reply with status "0" and a result arrives, so getList can return null.
     */
    private List<InventResponseListEntity> list;

    public InventResponseListNet(BaseNet.InterfaceCallback interfaceCallback) {
        this.interfaceCallback = interfaceCallback;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/activity/get_invite_response_list";
        sendMethod_ = 1;
        cmdType_ = 12298;
        if (params == null) {
            params = new HashMap<>();
        }
        String token = SharedUtils.getInstance().readString("token");
        // The token key is left out entirely when storage holds no token.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

    }

    @Override
    protected void ParseResult(JSONObject responseArray) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(responseArray.toString(), InfoEntity.class);
        // The list is parsed before status and message are set, so when the callback runs, all
        // three come from this same reply.
        if (infoEntity.getStatus().equals("0")) {
            if (infoEntity.getResult() != null) {
                List<InventResponseListEntity> res = JSONArray.parseArray(infoEntity.getResult().toString(), InventResponseListEntity.class);
                setList(res);
            }
        }
        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());
        interfaceCallback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError volleyError) {

    }
}
