/*
 * Signs a user up for a job, sending the caller-supplied token and user id plus an optional job id
 * and publisher id. The class keeps its own status and message fields by overriding the inherited
 * accessors. ParseResult reads these fields straight from the org.json object before handing this
 * object to the callback. A reply with status "-10024" also fills jobReturnId, which is read
 * through getJobReturnId.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JobApplyNet extends BaseNet {
    /**
     * Replaces the inherited status storage; getStatus and setStatus here read and write only this
     * field.
     */
    private String status;
    private String msg;
    private String token, userId, jobId, jobPublishId;
    private String jobReturnId;

    public String getJobReturnId() {
        return jobReturnId;
    }

    public void setJobReturnId(String jobReturnId) {
        this.jobReturnId = jobReturnId;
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

    BaseNet.InterfaceCallback callback;

    public JobApplyNet(String token, String userId, String jobId, String jobPublishId, BaseNet.InterfaceCallback callback) {
        this.token = token;
        this.userId = userId;
        this.jobId = jobId;
        this.jobPublishId = jobPublishId;
        this.callback = callback;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/jobadd/jobadd_signup";
        sendMethod_ = 0;
        cmdType_ = 8199;
        if (params == null) {
            params = new HashMap<>();
        }
        // Token and user id are put without an empty check, so a null argument becomes a null map
        // value.
        params.put("token", token);
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(jobId)) {
            params.put("job_id", jobId);
        }
        if (!TextUtils.isEmpty(jobPublishId)) {
            // The publisher id goes out under the key job_user_id.
            params.put("job_user_id", jobPublishId);
        }
    }

    @Override
    protected void ParseResult(JSONObject result) {
        // getString throws JSONException when status or msg is missing; the trace is printed and
        // the callback is not called for that reply.
        try {
            setStatus(result.getString("status"));
            setMsg(result.getString("msg"));
            if ("-10024".equals(result.getString("status"))) {//此错误返回值中带有 job_id
                setJobReturnId(result.getString("job_id"));
            }
            // Runs only after every getString above succeeds; for any status other than "-10024",
            // jobReturnId keeps its previous value.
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
