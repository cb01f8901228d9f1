/*
 * Requests one month's accounting totals for the current user and exposes income, borrow and the
 * month as strings to an InterfaceCallback. BuildParams sends the token, month and role type when
 * each is non-empty. On success ParseResult reads the three fields from the raw response's
 * "result" object, then sets status and message and calls back with this instance.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTotalMonthNet extends BaseNet {

    InterfaceCallback callback;
    /**
     * Holds the requested month at first and is overwritten with the server's "month" value after
     * a successful parse.
     */
    String month;
    String my_role_type;
    String income;
    String borrow;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getBorrow() {
        return borrow;
    }

    public void setBorrow(String borrow) {
        this.borrow = borrow;
    }

    public GetTotalMonthNet(String month, String my_role_type, InterfaceCallback callback) {
        this.callback = callback;
        this.month = month;
        this.my_role_type = my_role_type;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/accounting/get_accounting_total_month";
        sendMethod_ = 1;
        // Passed back in the completion callback so the listener knows which request completed.
        cmdType_ = 16391;

        if (params == null) {
            params = new HashMap<>();
        }

        String token = SharedUtils.getInstance().readString("token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(month)) {
            params.put("month", month);
        }
        if (!TextUtils.isEmpty(my_role_type)) {
            params.put("my_role_type", my_role_type);
        }

    }

    @Override
    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = (InfoEntity) com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if (infoEntity.getStatus().equals("0")) {
            JSONObject result = null;
            try {
                // Reads "result" straight from the raw response instead of from infoEntity, so it
                // must be a JSON object there.
                result = response.getJSONObject("result");
                // Fields are read in the order borrow, month, income; if "month" is missing,
                // borrow is already set, month keeps the requested value and income is not set,
                // because the JSONException ends the block.
                this.setBorrow(result.getString("borrow"));
                this.setMonth(result.getString("month"));
                this.setIncome(result.getString("income"));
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
