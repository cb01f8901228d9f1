/*
 * Retrieves one foreman's accounting entries for a month as a list of CountInfoEntity and hands
 * the result to an InterfaceCallback. All three constructor values become request parameters
 * alongside the stored token and user_id, each sent only when non-empty. ParseResult converts a
 * successful result array into the list, records status and message, then calls back with this
 * instance. Network failures go straight to onInterfaceErrorComplete.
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

public class GetUserDetailCountNet extends BaseNet {

    InterfaceCallback callback;
    /**
     * Starts empty and is replaced wholesale on success, so after a failed call getList returns
     * the empty list or whatever a previous run left.
     */
    List<CountInfoEntity> list = new ArrayList<>();
    String foreman_id;
    String my_role_type;
    String month;

    public GetUserDetailCountNet(String my_role_type, String foreman_id,String month, InterfaceCallback callback) {
        this.callback = callback;
        this.foreman_id = foreman_id;
        this.my_role_type = my_role_type;
        this.month = month;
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
        slaverDomain_ = "/accounting/get_accounting_total_foreman";
        sendMethod_ = 1;
        // The command code travels back in the completion callback so a shared listener can tell
        // this reply apart.
        cmdType_ = 16401;

        // An existing map is reused, so keys from an earlier build persist unless overwritten; for
        // example, a month sent before and empty now is still in the map.
        if (params == null) {
            params = new HashMap<>();
        }

        String token = SharedUtils.getInstance().readString("token");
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
        if (!TextUtils.isEmpty(foreman_id)) {
            params.put("foreman_id", foreman_id);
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
                // The result is written back to text and reparsed by fastjson as a CountInfoEntity
                // array.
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
