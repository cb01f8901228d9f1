/*
 * Sends an invite request carrying the stored token plus an optional foreman id and role, and
 * reports back only the server's status and message. BuildParams fills the endpoint, method code,
 * command code and parameters. ParseResult copies the status and message and forwards this object
 * with cmdType_ to the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class InventBanlanceNet extends BaseNet {
    BaseNet.InterfaceCallback callback;
    String foremanid, my_role_type;

    public InventBanlanceNet(String foremanid, String my_role_type, BaseNet.InterfaceCallback callback) {
        this.foremanid = foremanid;
        this.my_role_type = my_role_type;
        this.callback = callback;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/review/invite";
        sendMethod_ = 1;
        cmdType_ = 28674;
        if (params == null) {
            params = new HashMap<>();
        }
        // The token is read from shared storage at build time and put even when empty, unlike the
        // two optional ids below.
        String token = SharedUtils.getInstance().readString("token");
        params.put("token", token);
        if (!TextUtils.isEmpty(foremanid)) {
            params.put("foreman_id", foremanid);
        }
        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }
    }

    @Override
    protected void ParseResult(JSONObject result) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(result.toString(), InfoEntity.class);
        // When parsing yields null, status and message keep their earlier values, and the callback
        // below still fires.
        if (infoEntity != null) {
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
