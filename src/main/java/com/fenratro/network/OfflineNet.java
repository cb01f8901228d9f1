/*
 * Submits a status change for one job, sending a fixed jobstatus of "4" with the stored token and
 * user_id and the given job_id. ParseResult reads status and msg directly from the org.json
 * response instead of through InfoEntity, then notifies the callback. ErrorResult forwards Volley
 * errors.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineNet extends BaseNet {
    private String status;
    private String msg;
    private String job_id;
    InterfaceCallback callback;

    public OfflineNet(String job_id, InterfaceCallback callback) {
        this.job_id = job_id;
        this.callback = callback;
    }

    @Override
    public void run() {
        excute();
    }

    protected void BuildParams() {
        slaverDomain_ = "/job/approval_save";
        sendMethod_ = 1;
        cmdType_ = 4130;

        if (params == null)
            params = new HashMap<String, String>();

        params.put("token", SharedUtils.getInstance().readString("token"));
        params.put("user_id", SharedUtils.getInstance().readString("user_id"));
        // job_id is omitted when null or empty, while the other three keys are always put.
        if (!TextUtils.isEmpty(job_id))
            params.put("job_id", job_id);
        params.put("jobstatus", "4");
    }

    protected void ParseResult(JSONObject response) {

        if (response != null) {
            // getString throws JSONException when a key is missing; if "msg" is absent, status is
            // already set but msg keeps its earlier value, and the exception is only printed.
            try {
                setStatus(response.getString("status"));
                setMsg(response.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even when response is null or parsing failed, so status may still be null when the
        // receiver reads it.
        callback.onInterfaceActionComplete(cmdType_, OfflineNet.this);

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
     * Network errors are passed on to the callback.
     */
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
