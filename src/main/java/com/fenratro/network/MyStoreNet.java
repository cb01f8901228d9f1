/*
 * Requests the user's collection list, with token, user_id, page and page size all supplied by the
 * caller rather than read from shared storage. BuildParams writes the endpoint, send method,
 * command type and those four values into the parameter map. ParseResult decodes the response into
 * an InfoEntity and replaces fenraTroList when the status is "0" and the result is non-empty. It
 * then records status and message and notifies the callback with this instance. ErrorResult
 * forwards Volley errors to the same callback.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.FenraTroEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyStoreNet extends BaseNet {

    private String token;
    private String user_id;
    private int page;
    private int num;
    private String status;
    private String msg;
    private List<FenraTroEntity> fenraTroList = new ArrayList<FenraTroEntity>();
    InterfaceCallback callback;

    public MyStoreNet(String token, String user_id, int page, int num, InterfaceCallback callback) {
        this.token = token;
        this.user_id = user_id;
        this.page = page;
        this.num = num;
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

    public List<FenraTroEntity> getFenraTroList() {
        return fenraTroList;
    }

    public void setFenraTroList(List<FenraTroEntity> fenraTroList) {
        this.fenraTroList = fenraTroList;
    }

    @Override
    public void run() {
        excute();
    }

    protected void BuildParams() {
        slaverDomain_ = "/collection/collection_list";
        sendMethod_ = 0;
        cmdType_ = 8193;

        if (params == null)
            params = new HashMap<String, String>();

        params.put("token", token);
        params.put("user_id", user_id);
        // page and num are ints turned into strings by concatenation; page 2 becomes "2" and num
        // 20 becomes "20".
        params.put("page", page + "");
        params.put("num", num + "");
    }

    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        // Any status other than "0" skips the list update entirely, leaving fenraTroList as it
        // was, initially an empty ArrayList.
        if ("0".equals(infoEntity.getStatus())) {
            // TextUtils.isEmpty is true for both null and "", so an empty result leaves
            // fenraTroList unchanged instead of being parsed.
            if (!TextUtils.isEmpty(infoEntity.getResult()))
                fenraTroList = JSONArray.parseArray(infoEntity.getResult().toString(), FenraTroEntity.class);
            setFenraTroList(fenraTroList);
        }
        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());
        // Called after status and msg are set, so the receiver can read them from this instance;
        // it runs regardless of the status value.
        callback.onInterfaceActionComplete(cmdType_, MyStoreNet.this);
    }

    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
