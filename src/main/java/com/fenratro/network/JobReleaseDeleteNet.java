/*
 * Deletes a job the current user published, identified by job id, using the token from shared
 * storage. The status and message are read straight from the reply's JSON into this class's own
 * fields. Then this object goes to the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JobReleaseDeleteNet extends BaseNet {
    private String status;
    private String msg;
    private String jobId;
    BaseNet.InterfaceCallback callback;

    public JobReleaseDeleteNet(String jobid, BaseNet.InterfaceCallback callback) {
        this.jobId = jobid;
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
        slaverDomain_ = "/getjob/mypublish_job_del";//删除
        sendMethod_ = 0;
        cmdType_ = 8215;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // The token is read at build time and put even when empty; only the job id is optional.
        String token = SharedUtils.getInstance().readString("token");
        params.put("token", token);

        if (!TextUtils.isEmpty(jobId)) {
            params.put("job_id", jobId);
        }


    }

    @Override
    protected void ParseResult(JSONObject result) {

        // A missing status or msg key throws JSONException; the trace is printed and the callback
        // is never called for that reply.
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
