/*
 * Requests weather data for a city and returns it as a list of WeatherEntity through an
 * InterfaceCallback. BuildParams sends the city when it is non-empty. ParseResult converts a
 * successful result array into the list, records status and message, and calls back with this
 * instance, while ErrorResult forwards network errors.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.WeatherEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetWeatherInfoNet extends BaseNet {
    /**
     * Null until a successful reply sets it, unlike the list fields of the other requests, so
     * readers must check for null.
     */
    List<WeatherEntity> WeatherEntity;// 天气列表
    String city;
    InterfaceCallback callback;

    public List<WeatherEntity> getWeatherEntity() {
        return WeatherEntity;
    }

    public void setWeatherEntity(List<WeatherEntity> weatherEntity) {
        WeatherEntity = weatherEntity;
    }

    public GetWeatherInfoNet(String city, InterfaceCallback callback) {
        this.callback = callback;
        this.city=city;
    }

    @Override
    public void run() {
        excute();
    }

    @Override
    protected void BuildParams() {
        slaverDomain_ = "/misc/get_weather";
        sendMethod_ = 1;
        cmdType_ = 4103;

        if (params == null) {
            params = new HashMap<>();
        }

        // With an empty city no parameters are sent at all, since no token is added for this
        // request.
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
    }

    @Override
    protected void ParseResult(JSONObject response) {

        InfoEntity infoEntity = (InfoEntity) com.alibaba.fastjson.JSONObject.parseObject(response.toString(), InfoEntity.class);
        if ("0".equals(infoEntity.getStatus())) {
            if (infoEntity.getResult() != null) {
                List<com.fenratro.entity.WeatherEntity> lists = (List<com.fenratro.entity.WeatherEntity>) JSONArray.parseArray(infoEntity.getResult().toString(),com.fenratro.entity.WeatherEntity.class);
                // Replaces the whole list with the parsed array; on a non-zero status the previous
                // value stays.
                this.setWeatherEntity(lists);
            }


        }
        if (infoEntity != null) {
            this.setStatus(infoEntity.getStatus());
            this.setMsg(infoEntity.getMsg());
        }
        callback.onInterfaceActionComplete(this.cmdType_, this);


    }

    @Override
    protected void ErrorResult(VolleyError error) {
        callback.onInterfaceErrorComplete(error);
    }
}
