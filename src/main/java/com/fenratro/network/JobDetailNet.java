/*
 * Loads one job's details by id and parses the reply into a FenraTroJobDetail. BuildParams adds
 * the token, user id and job id, each only when non-empty. ParseResult prints the raw reply and
 * decodes it with fastjson into an InfoEntity; on status "0" it decodes the nested result into the
 * detail object. Status and message live in this class's own fields, and the callback receives
 * this object, so the listener reads getFenraTroJobDetail from it.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.FenraTroJobDetail;

import java.util.HashMap;

import org.json.JSONObject;

public class JobDetailNet extends BaseNet {
    private String status;
    private String msg;
    private String token, user_id, job_id;
    BaseNet.InterfaceCallback callback;
    /**
     * Null until a reply with status "0" and a non-null result is parsed.
     */
    private FenraTroJobDetail fenraTroJobDetail;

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

    public FenraTroJobDetail getFenraTroJobDetail() {
        return fenraTroJobDetail;
    }

    public void setFenraTroJobDetail(FenraTroJobDetail fenraTroJobDetail) {
        this.fenraTroJobDetail = fenraTroJobDetail;
    }

    public JobDetailNet(String token, String user_id, String job_id, BaseNet.InterfaceCallback callback) {
        this.token = token;
        this.user_id = user_id;
        this.job_id = job_id;
        this.callback = callback;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/getjob/jobinfobyid";
        sendMethod_ = 1;
        cmdType_ = 8197;
        if (params == null) {
            params = new HashMap<>();
        }
        // Empty or null arguments are left out rather than sent as blank values.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(job_id)) {
            params.put("job_id", job_id);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {
        // Writes the whole reply to standard output before any parsing.
        System.out.println(response.toString());
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())) {
            if (null != infoEntity.getResult()) {
                // The result is converted to a string and decoded a second time, this time into
                // the detail type.
                FenraTroJobDetail fenraTroJobDetail = com.alibaba.fastjson.JSONObject.parseObject(infoEntity.getResult().toString(), FenraTroJobDetail.class);
                setFenraTroJobDetail(fenraTroJobDetail);
            }
        }
        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());
        // Fires for every parsed reply, so the listener must check the status before reading the
        // detail.
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }

}
