/*
 * Fetches the jobs published by the user identified by visitor_id, limited to the first page of
 * twenty entries. BuildParams writes the endpoint, send method and command type, then the stored
 * token and user_id, fixed paging values and, when non-empty, the visitor_id. ParseResult logs the
 * raw response, decodes it into an InfoEntity and replaces releaseList when the status is "0" and
 * a result is present. It then stores status and message and notifies the callback, while
 * ErrorResult forwards Volley errors.
 */
package com.fenratro.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PersonReleaseNet extends BaseNet {
    private String status;
    private String msg;
    private String visitor_id;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly as
     * well as through getReleaseList.
     */
    ArrayList<FenraTroEntity> releaseList = new ArrayList<>();
    InterfaceCallback callback;

    public PersonReleaseNet(String visitor_id, InterfaceCallback callback) {
        this.visitor_id = visitor_id;
        this.callback = callback;
    }

    @Override
    public void run() {
        excute();
    }

    protected void BuildParams() {
        slaverDomain_ = "/getjob/visitor_publish_joblist";
        sendMethod_ = 0;
        cmdType_ = 4121;

        if (params == null)
            params = new HashMap<String, String>();

        params.put("token", SharedUtils.getInstance().readString("token"));
        params.put("user_id", SharedUtils.getInstance().readString("user_id"));
        params.put("page", "1");
        params.put("num", "20");
        // A null or empty visitor_id leaves the key out, so the request then carries only token,
        // user_id and the paging values.
        if (!TextUtils.isEmpty(visitor_id))
            params.put("visitor_id", visitor_id);
    }

    protected void ParseResult(JSONObject response) {
        Log.e("PersonReleaseNet", "== " + response.toString());
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        // A status other than "0", or a null result, leaves releaseList at its previous value,
        // initially an empty list.
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null)
                releaseList = (ArrayList<FenraTroEntity>) JSONArray.parseArray(infoEntity.getResult().toString(), FenraTroEntity.class);
            setReleaseList(releaseList);
        }
        if (infoEntity != null) {
            setStatus(infoEntity.getStatus());
            setMsg(infoEntity.getMsg());
        }
        // Invoked for any status after status and msg are copied, so the receiver must check
        // getStatus before using the list.
        callback.onInterfaceActionComplete(cmdType_, PersonReleaseNet.this);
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

    public ArrayList<FenraTroEntity> getReleaseList() {
        return releaseList;
    }

    public void setReleaseList(ArrayList<FenraTroEntity> releaseList) {
        this.releaseList = releaseList;
    }
}
