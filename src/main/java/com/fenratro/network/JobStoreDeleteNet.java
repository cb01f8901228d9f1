/*
 * Removes a job from the user's saved collection, using the caller-supplied token and user id and
 * an optional job id. It overrides the inherited status and message accessors with its own fields.
 * It fills them from the reply's status and msg keys, then reports this object to the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JobStoreDeleteNet extends BaseNet {
    private String status;
    private String msg;
    private String token, userId, jobId;
    BaseNet.InterfaceCallback callback;

    public JobStoreDeleteNet(String token, String userId, String jobId, BaseNet.InterfaceCallback callback) {
        this.token = token;
        this.userId = userId;
        this.jobId = jobId;
        this.callback = callback;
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
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/collection/collection_delete";
        sendMethod_ = 0;
        cmdType_ = 8214;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Token and user id are put unchecked, so null arguments go into the map as given; the job
        // id is added only when non-empty.
        params.put("token", token);
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(jobId)) {
            params.put("job_id", jobId);
        }


    }

    @Override
    protected void ParseResult(JSONObject result) {
        // If either key is missing, getString throws and the callback is skipped; only the stack
        // trace is printed.
        try {
            setStatus(result.getString("status"));
            setMsg(result.getString("msg"));
            callback.onInterfaceActionComplete(cmdType_, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }

}
