/*
 * Loads the list of entries waiting for audit for the logged-in user, parsed as CheckEntity
 * objects. It needs no constructor input besides the callback, because BuildParams reads token and
 * user_id from SharedUtils along with setting the endpoint, send method and command type.
 * ParseResult logs the raw response, decodes it into an InfoEntity and fills waitList when the
 * status is "0". It then stores status and message and calls the callback, while ErrorResult
 * forwards Volley errors.
 */
package com.fenratro.network;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.CheckEntity;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyWaitCheckNet extends BaseNet {
    private String status;
    private String msg;
    private ArrayList<CheckEntity> waitList = new ArrayList<CheckEntity>();
    InterfaceCallback callback;

    public MyWaitCheckNet(InterfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        excute();
    }

    protected void BuildParams() {
        slaverDomain_ = "/audit/waitaudit_list";
        sendMethod_ = 0;
        cmdType_ = 4103;

        if (params == null)
            params = new HashMap<String, String>();

        // Token and user_id are read when BuildParams runs, not at construction, so they reflect
        // whatever is stored at that moment.
        params.put("token", SharedUtils.getInstance().readString("token"));
        params.put("user_id", SharedUtils.getInstance().readString("user_id"));
    }

    protected void ParseResult(JSONObject response) {
        // Writes the full response body to the error log on every parse.
        Log.e("MyWaitCheckNet", "== " + response.toString());
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        // When the status is "0" but getResult is null, waitList keeps its earlier value,
        // initially an empty list.
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null)
                waitList = (ArrayList<CheckEntity>) JSONArray.parseArray(infoEntity.getResult().toString(), CheckEntity.class);
            setWaitList(waitList);
        }
        if (infoEntity != null) {
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }
        callback.onInterfaceActionComplete(cmdType_, MyWaitCheckNet.this);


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

    public ArrayList<CheckEntity> getWaitList() {
        return waitList;
    }

    public void setWaitList(ArrayList<CheckEntity> waitList) {
        this.waitList = waitList;
    }

    protected void ErrorResult(VolleyError error) {

        callback.onInterfaceErrorComplete(error);
    }
}
