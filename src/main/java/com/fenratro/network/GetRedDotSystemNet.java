/*
 * Fetches the red-dot entries for the current user from the server and hands the outcome to an
 * InterfaceCallback. BuildParams fills in the endpoint, the command code and the request
 * parameters from the stored token and user id, plus the role type given at construction. run
 * starts the request through excute. ParseResult turns a successful reply into a list of
 * RedDotSystemEntity and then notifies the callback, while ErrorResult passes network failures
 * straight through.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.RedDotSystemEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetRedDotSystemNet extends BaseNet { //拉取红点消息
    /**
     * Starts as an empty list, so a caller that reads it after a non-zero status gets an empty
     * list instead of null.
     */
    List<RedDotSystemEntity> RedDotSystemEntity = new ArrayList<>();
    InterfaceCallback callback;
    String my_role_type;

    public GetRedDotSystemNet(String my_role_type, InterfaceCallback callback) {
        this.my_role_type = my_role_type;
        this.callback = callback;
    }


    public List<RedDotSystemEntity> getRedDotSystemEntity() {
        return RedDotSystemEntity;
    }

    public void setRedDotSystemEntity(List<RedDotSystemEntity> redDotSystemEntity) {
        RedDotSystemEntity = redDotSystemEntity;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        // The command code is passed back with the completion callback so a shared listener can
        // tell which request finished.
        slaverDomain_ = "/reddot/get";
        sendMethod_ = 0;
        cmdType_ = 24586;

        // Reuses a map left from an earlier build, so keys set then stay unless overwritten here.
        if (params == null) {
            params = new HashMap<>();
        }

        String token = SharedUtils.getInstance().readString("token");
        String userid = SharedUtils.getInstance().readString("user_id");

        // Blank or missing values are left out of the request rather than sent as empty strings.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(userid)) {
            params.put("user_id", userid);
        }
        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }

    }

    @Override
    protected void ParseResult(JSONObject response) {

        InfoEntity infoEntity = (InfoEntity) com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        // Comparing from the literal side means a missing status simply skips the parse instead of
        // throwing.
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                List<RedDotSystemEntity> lists = (List<RedDotSystemEntity>) JSONArray.parseArray(infoEntity.getResult().toString(),RedDotSystemEntity.class);
                this.setRedDotSystemEntity(lists);
            }
        }
        if (infoEntity != null) {
            this.setStatus(infoEntity.getStatus());
            this.setMsg(infoEntity.getMsg());
        }
        // Fires for every parsed reply, success or not, so callers check getStatus before reading
        // the list.
        callback.onInterfaceActionComplete(this.cmdType_, this);


    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }


}
