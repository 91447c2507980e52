/*
 * Reads the error fields hint, details, code and message from an HTTP answer other than 200. It
 * takes either an already parsed JSONObject or the raw response body, which it parses first.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;

public class HttpFailBean {

    private String hint;
    private String details;
    private int code;
    private String message;

    public HttpFailBean(JSONObject jsonObject){
        initDataByJSONObject(jsonObject);
    }

    /**
     * If parsing throws, SuccessHttpCallback catches the exception and reports an unreadable
     * response instead of a server error.
     */
    public HttpFailBean(String OkhttpResponseBody){
        JSONObject jsonObject = JSON.parseObject(OkhttpResponseBody);
        initDataByJSONObject(jsonObject);

    }

    public void initDataByJSONObject(JSONObject jsonObject){

        hint = FastJsonUtil.getString(jsonObject,"hint");
        details = FastJsonUtil.getString(jsonObject,"details");
        code = FastJsonUtil.getInteger(jsonObject,"code");
        message = FastJsonUtil.getString(jsonObject,"message");
    }

    public String getHint() {
        return hint;
    }

    public String getDetails() {
        return details;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
