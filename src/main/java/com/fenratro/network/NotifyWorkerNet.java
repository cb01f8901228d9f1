/*
 * Sends a notification request carrying a foreman id, the caller's role type and a free-text info
 * message, together with the stored token. BuildParams adds each value only when it is non-empty.
 * ParseResult stores the response status and message from an InfoEntity and hands this instance to
 * the callback, and ErrorResult forwards Volley errors.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class NotifyWorkerNet extends BaseNet {
    String foreman_id;
    String my_role_type;
    String info;
    InterfaceCallback callback;

    public NotifyWorkerNet(String foreman_id, String my_role_type, String info, InterfaceCallback callback) {
        this.callback = callback;
        this.foreman_id = foreman_id;
        this.my_role_type = my_role_type;
        this.info = info;
    }

    @Override
    public void run() {
        excute();
    }

    protected void BuildParams() {
        slaverDomain_ = "/accounting/notify_worker";
        sendMethod_ = 1;
        cmdType_ = 4355;

        if (params == null)
            params = new HashMap<String, String>();

        String token = SharedUtils.getInstance().readString("token");
        // Null or empty values are left out of the map entirely rather than sent as blank keys; an
        // info of "" sends no info parameter.
        if (!TextUtils.isEmpty(token))
            params.put("token", token);
        if (!TextUtils.isEmpty(my_role_type))
            params.put("my_role_type", my_role_type);
        if (!TextUtils.isEmpty(foreman_id))
            params.put("foreman_id", foreman_id);
        if (!TextUtils.isEmpty(info))
            params.put("info", info);
    }

    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);

        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());

        // No list is parsed here; the receiver reads only status and msg.
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
