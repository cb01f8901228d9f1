/*
 * Saves a batch of accounting entries for one day. It sends the stored token, day, work type, data
 * and role, each only when non-empty. It uses the same endpoint and command code as
 * LeaderAddOneBaoCountNet, which sends no day. ParseResult copies only the status and message,
 * guarded against a null parse, and always forwards this object to the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class LeaderAddDianListCountNet extends BaseNet {
    String work_type, my_role_type;
    InterfaceCallback callback;
    String data, day;

    /**
     * Parameters come in the order day, work type, data, role, which differs from the field order;
     * callers must match it.
     */
    public LeaderAddDianListCountNet(String day, String work_type, String data, String my_role_type, InterfaceCallback callback) {
        this.callback = callback;
        this.data = data;
        this.day = day;
        this.work_type = work_type;
        this.my_role_type = my_role_type;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/save_accountingz_list";
        sendMethod_ = 1;
        // This command code is shared with LeaderAddOneBaoCountNet, so a listener keyed on
        // cmdType_ alone cannot tell the two replies apart and must check the object's class.
        cmdType_ = 16398;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        String token = SharedUtils.getInstance().readString("token");
        // Every key, including the token, is left out when its value is empty.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(day)) {
            params.put("day", day);
        }
        if (!TextUtils.isEmpty(work_type)) {
            params.put("work_type", work_type);
        }
        if (!TextUtils.isEmpty(data)) {
            params.put("data", data);
        }
        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }

    }

    @Override
    protected void ParseResult(JSONObject result) {
        InfoEntity entity = com.alibaba.fastjson.JSONObject.parseObject(result.toString(), InfoEntity.class);
        // When parsing yields null, status and message keep their earlier values, and the callback
        // below still fires.
        if (entity != null) {
            setStatus(entity.getStatus());
            setMsg(entity.getMsg());
        }
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
