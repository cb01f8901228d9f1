/*
 * Loads a single totals summary for one foreman from an accounting endpoint, optionally limited to
 * a month, and delivers it through an InterfaceCallback. The two constructors differ only in
 * whether month is set, and BuildParams sends whichever of token, foreman_id, role type and month
 * are non-empty. ParseResult maps a successful result object onto one LeaderUserInfoEntity and
 * stores status and message. It then notifies the callback with this instance, from which the
 * listener reads getUsercountinfo.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetTotalDetailCountNet extends BaseNet {

    InterfaceCallback callback;
    /**
     * Null until a reply with status "0" and a result has been parsed, so readers must handle null
     * after a failure.
     */
    LeaderUserInfoEntity usercountinfo;
    String foreman_id;
    String my_role_type;
    String month;

    public LeaderUserInfoEntity getUsercountinfo() {
        return usercountinfo;
    }

    public void setUsercountinfo(LeaderUserInfoEntity usercountinfo) {
        this.usercountinfo = usercountinfo;
    }

    /**
     * Leaves month null, so BuildParams sends no month key and the request carries no month
     * filter.
     */
    public GetTotalDetailCountNet(String my_role_type,String foreman_id, InterfaceCallback callback) {
        this.callback = callback;
        this.foreman_id = foreman_id;
        this.my_role_type = my_role_type;
    }

    public GetTotalDetailCountNet(String my_role_type,String foreman_id, String month, InterfaceCallback callback) {
        this.callback = callback;
        this.foreman_id = foreman_id;
        this.my_role_type = my_role_type;
        this.month = month;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_accounting_total_foreman3";
        sendMethod_ = 1;
        cmdType_ = 16403;

        if (params == null) {
            params = new HashMap<>();
        }

        String token = SharedUtils.getInstance().readString("token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // Each optional value is added only when non-empty; for example, a foreman_id of "" leaves
        // the key out entirely.
        if (!TextUtils.isEmpty(foreman_id)) {
            params.put("foreman_id", foreman_id);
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
                // The result is parsed as one object, not as an array like the list requests.
                this.setUsercountinfo(com.alibaba.fastjson.JSONObject.parseObject(infoEntity.getResult().toString(), LeaderUserInfoEntity.class));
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
