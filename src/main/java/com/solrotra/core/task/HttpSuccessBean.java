/*
 * Splits a response body into its code, msg and data fields; success is judged only by comparing
 * code with Code.SUCCESS.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.system.error.Code;

/**
 * Fields of a 200 response body: code, msg and data. data is kept as JSON text.
 */
public class HttpSuccessBean {

    private int code;
    private String msg;
    private String data;

    public HttpSuccessBean(String OkhttpResponseBody) {
        // The body must be a JSON object text; parsing happens once, here, and the getters only
        // return the stored fields.
        JSONObject jsonObject = JSON.parseObject(OkhttpResponseBody);
        code = FastJsonUtil.getInteger(jsonObject, "code");
        msg = FastJsonUtil.getString(jsonObject, "msg");
        data = FastJsonUtil.getString(jsonObject, "data");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    /**
     * Only the body's code counts here; the bean never sees an HTTP status.
     */
    public boolean isSuccess() {
        return code == Code.SUCCESS;
    }
}
