/*
 * Asks the server for a salary-rank token using the stored login token and the given role type,
 * and reports through an InterfaceCallback. BuildParams prepares the request and run sends it via
 * excute. On success ParseResult pulls the "token" string out of the result object before calling
 * back with this instance, and ErrorResult forwards network errors.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSalaryRankTokenNet  extends BaseNet { //拉取工资排名token
    InterfaceCallback callback;
    String my_role_type;
    /**
     * Server-issued token, distinct from the stored login token sent as the "token" parameter;
     * null until a successful parse.
     */
    String salary_rank_token;

    public GetSalaryRankTokenNet(String my_role_type, InterfaceCallback callback) {
        this.callback = callback;
        this.my_role_type = my_role_type;
    }



    public String getSalary_rank_token() {
        return salary_rank_token;
    }

    public void setSalary_rank_token(String salary_rank_token) {
        this.salary_rank_token = salary_rank_token;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/analysis/get_rank_token";
        sendMethod_ = 0;
        // Passed back with the completion callback so the listener can tell this reply apart.
        cmdType_ = 4357;

        if (params == null) {
            params = new HashMap<>();
        }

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
        if ("0".equals(infoEntity.getStatus())) {
            JSONObject decode = null;
            // If the result is not valid JSON or lacks "token", the JSONException is printed and
            // swallowed; salary_rank_token stays as before, while status and message are still set
            // from the reply.
            try {
                decode = new JSONObject(infoEntity.getResult());
                this.setSalary_rank_token(decode.getString("token"));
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
