/*
 * Fetches one page of jobs published by the user whose token and user_id are stored in
 * SharedUtils, and keeps the parsed list, status and message for the caller. BuildParams sets the
 * endpoint path, send method and command type on BaseNet, and fills the parameter map with those
 * stored values plus the requested page. ParseResult converts the JSON response to an InfoEntity
 * and copies out the list, status and message. It then hands this instance to the callback, while
 * ErrorResult passes Volley failures straight on.
 */
package com.fenratro.network;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyReleaseNet extends BaseNet {
    private String status;
    private String msg;
    /**
     * Starts empty, so a caller reading it after a non-zero status sees an empty list, or the
     * previous result if the object is reused.
     */
    private ArrayList<FenraTroEntity> releaseList = new ArrayList<FenraTroEntity>();
    InterfaceCallback callback;
    private String page, num;

    public MyReleaseNet(String page, String num, InterfaceCallback callback) {
        this.page = page;
        this.num = num;
        this.callback = callback;
    }

    @Override
    public void run() {
        excute();
    }

    protected void BuildParams() {
        slaverDomain_ = "/getjob/mypublish_joblist";
        sendMethod_ = 0;
        cmdType_ = 4101;

        // The map is created once and reused, so keys put by an earlier call stay unless
        // overwritten.
        if (params == null)
            params = new HashMap<String, String>();

        params.put("token", SharedUtils.getInstance().readString("token"));
        params.put("user_id", SharedUtils.getInstance().readString("user_id"));
        params.put("page", page);
        // The page size is sent as the constant "20".
        params.put("num", "20");
    }

    protected void ParseResult(JSONObject response) {

        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        // Only a status of "0" replaces the list; status "1", for example, leaves releaseList as
        // it was, while status and msg are still copied below.
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null)
                releaseList = (ArrayList<FenraTroEntity>) JSONArray.parseArray(infoEntity.getResult().toString(), FenraTroEntity.class);
            setReleaseList(releaseList);
        }
        if (infoEntity != null) {
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }
        // The callback runs for every parsed response whatever the status, so the receiver must
        // check getStatus itself.
        callback.onInterfaceActionComplete(cmdType_, MyReleaseNet.this);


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

    public ArrayList<FenraTroEntity> getReleaseList() {
        return releaseList;
    }

    public void setReleaseList(ArrayList<FenraTroEntity> releaseList) {
        this.releaseList = releaseList;
    }

    protected void ErrorResult(VolleyError error) {

        callback.onInterfaceErrorComplete(error);
    }
}
