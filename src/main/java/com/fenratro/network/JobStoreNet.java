/*
 * Saves a job to the user's collection, using the caller-supplied token and user id and an
 * optional job id. Status and message are kept in this class's own fields, overriding the
 * inherited accessors. They are filled from the reply's status and msg keys before this object is
 * passed to the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JobStoreNet extends BaseNet {
    private String status;
    private String msg;
    private String token, userId, jobId;
    BaseNet.InterfaceCallback callback;

    public JobStoreNet(String token, String userId, String jobId, BaseNet.InterfaceCallback callback) {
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
        slaverDomain_ = "/collection/collection_save";
        sendMethod_ = 0;
        // Differs from the collection-delete request only in endpoint and command code; it sends
        // the same three parameters.
        cmdType_ = 8198;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Token and user id are put unchecked; a null argument is stored as a null map value.
        params.put("token", token);
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(jobId)) {
            params.put("job_id", jobId);
        }


    }

    @Override
    protected void ParseResult(JSONObject result) {
        // A missing status or msg key throws JSONException, so the listener hears nothing for that
        // reply.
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
