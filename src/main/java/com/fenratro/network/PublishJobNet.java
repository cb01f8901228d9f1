/*
 * Submits a new job posting built from the many values given to the constructor. The constructor
 * only stores them; BuildParams sets the endpoint, send method and command type, copies token and
 * user_id unconditionally, and copies every other field only when it is non-empty. run holds this
 * object's monitor while calling excute, so two threads calling run on the same instance do not
 * run it at the same time. ParseResult reads status and message from an InfoEntity and notifies
 * the callback, while ErrorResult forwards Volley errors.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class PublishJobNet extends BaseNet {
    private String status;
    private String msg;
    private String token;
    private String userId;
    private String title;
    private String parent_category;// 大分类
    private String job_category;// 小分类
    private String wokernum;// 招聘人数
    private String recruitime;// 招聘时间
    private String job_seniority_id;
    private String job_type_id;// 工种ID
    private String province;// 省
    private String city;// 市
    private String endtime;// 结束时间
    private String starttime;// 开始时间
    private String address;
    private String jobrequire;// 录取要求
    private String job_pay_id;
    private String view_permission;// 权限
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
     * The parameter order differs from the field order: job_type_id comes right after title,
     * job_pay_id sits between wokernum and recruitime, and starttime precedes endtime, so callers
     * must match this signature rather than the field list.
     */
    public PublishJobNet(String token, String userId, String title, String job_type_id, String parent_category,
                         String job_category, String wokernum, String job_pay_id, String recruitime, String job_seniority_id,
                         String starttime, String endtime, String province, String city, String address, String jobrequire,
                         String view_permission,
                         BaseNet.InterfaceCallback callback) {
        this.token = token;
        this.userId = userId;
        this.title = title;
        this.parent_category = parent_category;
        this.job_category = job_category;
        this.wokernum = wokernum;
        this.recruitime = recruitime;
        this.job_seniority_id = job_seniority_id;
        this.job_type_id = job_type_id;
        this.province = province;
        this.city = city;
        this.endtime = endtime;
        this.starttime = starttime;
        this.address = address;
        this.jobrequire = jobrequire;
        this.job_pay_id = job_pay_id;
        this.view_permission = view_permission;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Locking on this also serializes run with any other code that synchronizes on the same
        // instance.
        synchronized (this) {
            excute();
        }
    }

    protected void BuildParams() {
        slaverDomain_ = "/jobadd/jobadd_save";
        sendMethod_ = 1;
        cmdType_ = 8209;

        if (params == null)
            params = new HashMap<String, String>();

        // token and user_id are put without a check, so a null is stored as a null map value
        // instead of being left out.
        params.put("token", token);
        params.put("user_id", userId);

        // Each optional field is omitted when null or empty; an empty city, for example, sends no
        // city key rather than a blank one.
        if (!TextUtils.isEmpty(title))
            params.put("title", title);
        if (!TextUtils.isEmpty(job_type_id))
            params.put("job_type_id", job_type_id);
        if (!TextUtils.isEmpty(parent_category))
            params.put("parent_category", parent_category);
        if (!TextUtils.isEmpty(job_category))
            params.put("job_category", job_category);
        if (!TextUtils.isEmpty(wokernum))
            params.put("wokernum", wokernum);
        if (!TextUtils.isEmpty(recruitime))
            params.put("recruitime", recruitime);
        if (!TextUtils.isEmpty(job_seniority_id))
            params.put("job_seniority_id", job_seniority_id);
        if (!TextUtils.isEmpty(endtime))
            params.put("endtime", endtime);
        if (!TextUtils.isEmpty(address))
            params.put("address", address);
        if (!TextUtils.isEmpty(jobrequire))
            params.put("jobrequire", jobrequire);
        if (!TextUtils.isEmpty(province))
            params.put("province", province);
        if (!TextUtils.isEmpty(city))
            params.put("city", city);
        if (!TextUtils.isEmpty(starttime))
            params.put("starttime", starttime);
        if (!TextUtils.isEmpty(job_pay_id))
            params.put("job_pay_id", job_pay_id);
        if (!TextUtils.isEmpty(view_permission))
            params.put("view_permission", view_permission);
    }

    protected void ParseResult(JSONObject response) {
        InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        setStatus(infoEntity.getStatus());
        setMsg(infoEntity.getMsg());

        // Called for every parsed response after status and msg are set, whatever the status
        // value.
        callback.onInterfaceActionComplete(cmdType_, PublishJobNet.this);
    }

    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }

}
