/*
 * Saves accounting entries with a work type, data and role but no day, using the stored token.
 * BuildParams adds each value only when non-empty. ParseResult copies the status and message when
 * the reply decodes, and always calls back with this object.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class LeaderAddOneBaoCountNet extends BaseNet {
    String work_type, my_role_type;
    InterfaceCallback callback;
    String data;

    /**
     * Takes no day, so the request carries no day key, unlike the day-based variant.
     */
    public LeaderAddOneBaoCountNet(String work_type, String data, String my_role_type, InterfaceCallback callback) {
        this.callback = callback;
        this.data = data;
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
        // Same endpoint and command code as LeaderAddDianListCountNet; a listener that needs to
        // separate them must check the instance type.
        cmdType_ = 16398;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        String token = SharedUtils.getInstance().readString("token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(work_type)) {
            params.put("work_type", work_type);
        }
        // The data string is sent as given; this class neither builds nor checks its format.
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
        // With a null parse, status and message stay as they were, and the callback below still
        // runs.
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
