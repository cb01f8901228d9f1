/*
 * Fetches the profile for a given user id and returns it as a UserInfoEntity through an
 * InterfaceCallback. BuildParams sends only the user id, and ParseResult maps a successful result
 * object onto the entity. Status and message are kept in this class's own fields through
 * overriding accessors.
 */
package com.fenratro.network;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.UserInfoEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class GetUserInfoNet extends BaseNet {
    private UserInfoEntity userInfo;
    private String userid;
    /**
     * Backing fields for the overridden getStatus/setStatus and getMsg/setMsg below, so those
     * calls read and write these fields.
     */
    private String status;
    private String msg;

    public GetUserInfoNet(String userid, InterfaceCallback callback) {
        this.userid = userid;
        this.callback = callback;
    }

    InterfaceCallback callback;

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/userinfo/userinfo_detail";
        sendMethod_ = 0;
        cmdType_ = 4129;

        if (params == null) {
            params = new HashMap<>();
        }
        // Added without an emptiness check, so a null userid goes into the map as a null value.
        params.put("user_id", this.userid);
    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = (InfoEntity) com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                // JSONArray is used only for the static parseObject it inherits from fastjson's
                // JSON class; the result is parsed as a single object.
                userInfo = (UserInfoEntity) JSONArray.parseObject(infoEntity.getResult().toString(), UserInfoEntity.class);
            }


        }
        if (infoEntity != null) {
            // Reassigns the same field; when the status is not "0" it keeps its previous value,
            // which is null on the first run.
            this.setUserInfo(userInfo);
            this.setStatus(infoEntity.getStatus());
            this.setMsg(infoEntity.getMsg());
        }
        callback.onInterfaceActionComplete(this.cmdType_, this);
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
