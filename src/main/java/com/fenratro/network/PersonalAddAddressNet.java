/*
 * Sends an address record to the server: a contact name, phone, summary, detail and default flag,
 * plus an address_id when the seven-argument constructor is used. The two constructors store the
 * same fields, and the longer one differs only in that address_id is then sent. BuildParams adds
 * the token and each text field only when it is non-empty, and always adds is_default. ParseResult
 * copies status and message from an InfoEntity and calls the callback, while ErrorResult forwards
 * Volley errors.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class PersonalAddAddressNet extends BaseNet {

    private BaseNet.InterfaceCallback interfaceCallback;
    private String name;
    private String phone;
    private String summary;
    private String detail;
    /**
     * A boxed Boolean that is unboxed in BuildParams; true maps to "1" and false to "0".
     */
    private Boolean is_default;
    private String address_id;

    public PersonalAddAddressNet(String name, String phone, String summary, String detail, Boolean is_default, BaseNet.InterfaceCallback interfaceCallback) {
        this.name = name;
        this.phone = phone;
        this.summary = summary;
        this.detail = detail;
        this.is_default = is_default;
        this.interfaceCallback = interfaceCallback;
    }

    public PersonalAddAddressNet(String address_id, String name, String phone, String summary,
                                 String detail, Boolean is_default, BaseNet.InterfaceCallback interfaceCallback) {
        this.address_id = address_id;
        this.name = name;
        this.phone = phone;
        this.summary = summary;
        this.detail = detail;
        this.is_default = is_default;
        this.interfaceCallback = interfaceCallback;
    }

    @Override
    public void run() {
        excute();
    }

    protected void BuildParams() {
        slaverDomain_ = "/addressinfo/set_addr";
        sendMethod_ = 1;
        cmdType_ = 28705;
        String token = SharedUtils.getInstance().readString("token");

        if (params == null)
            params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(token))
            params.put("token", token);
        // address_id stays null with the six-argument constructor, so the key is left out in that
        // case.
        if (!TextUtils.isEmpty(address_id))
            params.put("address_id", address_id);
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        if (!TextUtils.isEmpty(phone))
            params.put("phone", phone);
        if (!TextUtils.isEmpty(summary))
            params.put("summary", summary);
        if (!TextUtils.isEmpty(detail))
            params.put("detail", detail);
        // is_default is the only value always sent; every text field before it may be absent from
        // the request.
        if (is_default)
            params.put("is_default", "1");
        else
            params.put("is_default", "0");


    }

    protected void ParseResult(JSONObject response) {
        InfoEntity info = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);

        // The callback below is reached only after both values are set, and for any status.
        setMsg(info.getMsg());
        setStatus(info.getStatus());

        interfaceCallback.onInterfaceActionComplete(cmdType_, this);
    }

    protected void ErrorResult(VolleyError error) {
        interfaceCallback.onInterfaceErrorComplete(error);
    }
}
