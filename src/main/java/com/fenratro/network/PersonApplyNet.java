/*
 * Fetches the jobs that the user identified by visitor_id has signed up for, as the first page of
 * twenty entries. BuildParams sets the endpoint, send method and command type, and fills the map
 * with the stored token and user_id, fixed paging values and the visitor_id. ParseResult logs the
 * raw response, decodes an InfoEntity and replaces applyList when the status is "0" and a result
 * is present. It then stores status and message and calls the callback with this instance, while
 * ErrorResult forwards Volley errors.
 */
package com.fenratro.network;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PersonApplyNet extends BaseNet {
    private String status;
    private String msg;
    private String visitor_id;
    private ArrayList<FenraTroEntity> applyList = new ArrayList<FenraTroEntity>();
    InterfaceCallback callback;

    public PersonApplyNet(String visitor_id, InterfaceCallback callback) {
        this.visitor_id = visitor_id;
        this.callback = callback;
    }

    @Override
    public void run() {
        excute();
    }

    protected void BuildParams() {
        slaverDomain_ = "/getjob/visitor_signup_joblist";
        sendMethod_ = 0;
        cmdType_ = 4128;

        if (params == null)
            params = new HashMap<String, String>();

        params.put("token", SharedUtils.getInstance().readString("token"));
        params.put("user_id", SharedUtils.getInstance().readString("user_id"));
        // Paging is fixed: only page "1" with 20 entries is requested, so later pages cannot be
        // reached through this class.
        params.put("page", "1");
        params.put("num", "20");
        // visitor_id is put without an emptiness check, so a null value is stored as a null map
        // value.
        params.put("visitor_id", visitor_id);

    }

    protected void ParseResult(JSONObject response) {
        Log.e("PersonApplyNet", "==" + response.toString());
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        // With status "0" and a null result, applyList keeps its prior value, which starts as an
        // empty list.
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null)
                applyList = (ArrayList<FenraTroEntity>) JSONArray.parseArray(infoEntity.getResult().toString(), FenraTroEntity.class);
            setApplyList(applyList);
        }
        if (infoEntity != null) {
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }
        callback.onInterfaceActionComplete(cmdType_, PersonApplyNet.this);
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

    /**
     * Errors are passed on to the callback.
     */
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }

    public ArrayList<FenraTroEntity> getApplyList() {
        return applyList;
    }

    public void setApplyList(ArrayList<FenraTroEntity> applyList) {
        this.applyList = applyList;
    }
}
