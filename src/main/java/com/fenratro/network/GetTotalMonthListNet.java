/*
 * Fetches the current user's accounting entries for a month as a list of CountInfoEntity and
 * returns them through an InterfaceCallback. The month and role type given at construction become
 * request parameters alongside the stored token. ParseResult converts a successful result array
 * into the list, stores status and message, and calls back with this instance.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetTotalMonthListNet extends BaseNet {

    InterfaceCallback callback;
    /**
     * Empty rather than null until a successful reply replaces it, so a failed request leaves
     * callers an empty list.
     */
    List<CountInfoEntity> list = new ArrayList<>();
    String month;
    String my_role_type;

    public GetTotalMonthListNet(String month,String my_role_type, InterfaceCallback callback) {
        this.callback = callback;
        this.month = month;
        this.my_role_type = my_role_type;
    }

    public List<CountInfoEntity> getList() {
        return list;
    }

    public void setList(List<CountInfoEntity> list) {
        this.list = list;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_my_account_on_month";
        sendMethod_ = 0;
        // Handed back with the completion callback to identify this request to a shared listener.
        cmdType_ = 262164;

        if (params == null) {
            params = new HashMap<>();
        }

        String token = SharedUtils.getInstance().readString("token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(month)) {
            // The month is sent under the key "date", not "month" as in the other accounting
            // requests.
            params.put("date", month);
        }

        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }

    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = (InfoEntity) com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if (infoEntity.getStatus().equals("0")) {
            if (infoEntity.getResult() != null) {
                // The result is turned back into text and reparsed as an array of CountInfoEntity,
                // which replaces the whole list.
                List<CountInfoEntity> lists = (List<CountInfoEntity>) JSONArray.parseArray(infoEntity.getResult().toString(),CountInfoEntity.class);
                this.setList(lists);
            }


        }
        if (infoEntity != null) {
            this.setStatus(infoEntity.getStatus());
            this.setMsg(infoEntity.getMsg());
        }
        callback.onInterfaceActionComplete(this.cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
