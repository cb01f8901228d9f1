/*
 * Retrieves accounting totals as a list of LeaderUserInfoEntity, optionally for one month, and
 * delivers them via an InterfaceCallback. BuildParams adds the token and user_id from shared
 * storage, plus the given role type and month, whenever each is non-empty. ParseResult turns a
 * successful result array into the list and calls back with this instance for the listener to
 * read.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetUserAllCountNet extends BaseNet {

    InterfaceCallback callback;
    /**
     * Empty until a successful reply replaces it, so a failed request leaves callers an empty list
     * rather than null.
     */
    List<LeaderUserInfoEntity> list = new ArrayList<>();
    String month;
    String my_role_type;

    /**
     * Role type comes before month here, the reverse of GetTotalMonthListNet's constructor, so
     * arguments must be passed in this order.
     */
    public GetUserAllCountNet(String my_role_type,String month, InterfaceCallback callback) {
        this.callback = callback;
        this.month = month;
        this.my_role_type = my_role_type;
    }

    public List<LeaderUserInfoEntity> getList() {
        return list;
    }

    public void setList(List<LeaderUserInfoEntity> list) {
        this.list = list;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_accounting_total_foremans";
        sendMethod_ = 1;
        // Command code returned with the completion callback to identify this request.
        cmdType_ = 16400;

        if (params == null) {
            params = new HashMap<>();
        }

        String token = SharedUtils.getInstance().readString("token");
        // Both values come from the same shared store; an absent entry is left out of the request.
        String user_id = SharedUtils.getInstance().readString("user_id");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }
        if (!TextUtils.isEmpty(month)) {
            params.put("month", month);
        }

    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = (InfoEntity) com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                List<LeaderUserInfoEntity> lists = (List<LeaderUserInfoEntity>) JSONArray.parseArray(infoEntity.getResult().toString(), LeaderUserInfoEntity.class);
                this.setList(lists);
            }


        }
        if (infoEntity != null) {
            this.setStatus(infoEntity.getStatus());
            this.setMsg(infoEntity.getMsg());
        }
        // Called after any parsed reply, so the listener checks getStatus before using getList.
        callback.onInterfaceActionComplete(this.cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
