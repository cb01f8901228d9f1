/*
 * Requests the user's salary ranking score, sending the stored token and the given role type, and
 * reports through an InterfaceCallback. On success ParseResult reads the score out of the result
 * object, then calls back with this instance, so the listener reads getScore together with
 * getStatus and getMsg.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSalaryRankNet extends BaseNet { //拉取工资排名
    InterfaceCallback callback;
    String my_role_type;
    /**
     * Stays null until a successful reply carrying a score string has been parsed.
     */
    String score;

    public GetSalaryRankNet(String my_role_type, InterfaceCallback callback) {
        this.callback = callback;
        this.my_role_type = my_role_type;
    }


    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/analysis/get_rank";
        sendMethod_ = 0;
        // Command code handed back in the completion callback to identify this request.
        cmdType_ = 4356;

        if (params == null) {
            params = new HashMap<>();
        }

        // The token is omitted when nothing is stored, so the server sees no token key at all.
        String token = SharedUtils.getInstance().readString("token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }

    }

    @Override
    protected void ParseResult(JSONObject response) {


        InfoEntity infoEntity = (InfoEntity) com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        System.out.println(response.toString());
        if ("0".equals(infoEntity.getStatus())) {
            JSONObject decode = null;
            // A result that is not a JSON object, or one without "score", throws JSONException; it
            // is only printed, score keeps its old value and the callback still runs.
            try {
                decode = new JSONObject(infoEntity.getResult());
                this.setScore(decode.getString("score"));
            } catch (JSONException e) {
                e.printStackTrace();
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
