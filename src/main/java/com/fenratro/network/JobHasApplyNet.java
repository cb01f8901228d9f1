/*
 * Fetches the people who applied for a given job and parses them into HasApplyPersonEntity items;
 * the job id is the only parameter. ParseResult copies the status and message into this class's
 * own fields. It replaces the applicant list when the result is non-empty, then passes this object
 * to the callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.HasApplyPersonEntity;
import com.fenratro.entity.InfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class JobHasApplyNet extends BaseNet {
    private String status;
    private String msg;
    private String jobId;

    BaseNet.InterfaceCallback callback;

    public JobHasApplyNet(String jobId, BaseNet.InterfaceCallback callback) {
        this.jobId = jobId;
        this.callback = callback;
    }

    /**
     * Starts empty, so listeners get an empty list rather than null when a reply has no result.
     */
    private List<HasApplyPersonEntity> hasApplyPList = new ArrayList<HasApplyPersonEntity>();


    @Override
    public String getStatus() {
        return status;
    }

    public List<HasApplyPersonEntity> getHasApplyPList() {
        return hasApplyPList;
    }

    public void setHasApplyPList(List<HasApplyPersonEntity> hasApplyPList) {
        this.hasApplyPList = hasApplyPList;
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
        slaverDomain_ = "/jobadd/getjob_namelist";
        sendMethod_ = 0;
        cmdType_ = 8200;
        if (params == null) {
            params = new HashMap<>();
        }

        // Without a non-empty job id, this method adds no key to the map.
        if (!TextUtils.isEmpty(jobId)) {
            params.put("job_id", jobId);
        }

    }

    @Override
    protected void ParseResult(JSONObject result) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(result.toString(), InfoEntity.class);
        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());
        // Tests only for an empty result, not the status, so a non-empty result is parsed even
        // when the status is non-zero.
        if (!TextUtils.isEmpty(infoEntity.getResult())) {
            hasApplyPList = JSONArray.parseArray(infoEntity.getResult().toString(), HasApplyPersonEntity.class);
        }
        // The field now holds the parsed list. If the result was empty, it holds what it held
        // before, which is an earlier reply's list if this object parsed one.
        setHasApplyPList(hasApplyPList);
        callback.onInterfaceActionComplete(cmdType_, this);
    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);

    }

}
