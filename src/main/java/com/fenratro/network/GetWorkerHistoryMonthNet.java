/*
 * Requests a list of month strings for the stored user token, with an optional role, and hands
 * them back through the callback. BuildParams fills the inherited endpoint, method code, command
 * code and parameter map. ParseResult turns the JSON reply into a status, a message and a list of
 * strings. The finished object itself goes to the callback, so the listener reads getMonthlists
 * from it.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetWorkerHistoryMonthNet extends BaseNet {
    private BaseNet.InterfaceCallback interfaceCallback;
    private String my_role_type;

    /**
     * Starts as an empty list, so a reply with a non-zero status or no result leaves callers an
     * empty list rather than null.
     */
    List<String> monthlists = new ArrayList<>();

    public List<String> getMonthlists() {
        return monthlists;
    }

    public void setMonthlists(List<String> monthlists) {
        this.monthlists = monthlists;
    }

    public GetWorkerHistoryMonthNet(String my_role_type, BaseNet.InterfaceCallback interfaceCallback) {
        this.interfaceCallback = interfaceCallback;
        this.my_role_type = my_role_type;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/account_timeline";
        sendMethod_ = 1;
        cmdType_ = 20491;
        // Creates the map only when none exists; an existing map is kept, and the keys below are
        // added to it or overwrite its entries.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedUtils.getInstance().readString("token"));
        // The role is sent only when non-empty; null or "" leaves the key out entirely.
        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }
    }

    @Override
    protected void ParseResult(JSONObject responseArray) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(responseArray.toString(), InfoEntity.class);
        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());
        // The list is replaced only when the status is "0" and a result is present; the
        // constant-first comparison means a null status just skips parsing.
        if ("0".equals(infoEntity.getStatus())) {
            if (null != infoEntity.getResult()) {
                List<String> monthlists = JSONArray.parseArray(infoEntity.getResult(), String.class);
                setMonthlists(monthlists);
            }
        }
        // Fires after parsing whatever the status was, so the listener must check getStatus before
        // trusting the list.
        interfaceCallback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError volleyError) {
        interfaceCallback.onInterfaceErrorComplete(volleyError);
    }
}
