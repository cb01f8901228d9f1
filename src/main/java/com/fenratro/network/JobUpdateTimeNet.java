/*
 * Sends a job-time update for a job and user, taking the token from shared storage and putting
 * every parameter without an emptiness check. ParseResult decodes the reply with fastjson into an
 * InfoEntity. It copies the status and message into this class's own fields and passes this object
 * to the callback.
 */
package com.fenratro.network;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class JobUpdateTimeNet extends BaseNet {
    private String status;
    private String msg;
    String jobid, userid;
    BaseNet.InterfaceCallback callback;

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
     * Takes the user id first and then the job id, the reverse of the field declaration order.
     */
    public JobUpdateTimeNet(String userid, String jobid, BaseNet.InterfaceCallback callback) {
        this.callback = callback;
        this.jobid = jobid;
        this.userid = userid;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/job/job_uptime";
        sendMethod_ = 1;
        cmdType_ = 8213;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        String token = SharedUtils.getInstance().readString("token");
        params.put("token", token);
        params.put("user_id", userid);
        // All three values are put unchecked, so a null argument ends up as a null map value.
        params.put("job_id", jobid);
    }

    @Override
    protected void ParseResult(JSONObject result) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(result.toString(), InfoEntity.class);
        // Status and message are copied whatever their values before the callback fires; this
        // class parses nothing else from the reply.
        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }

}
