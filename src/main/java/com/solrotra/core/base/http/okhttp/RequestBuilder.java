/*
 * Builds OkHttp POST requests whose body is a caller-supplied JSON string, logging the URL and
 * body before the request is created.
 */
package com.solrotra.core.base.http.okhttp;

import com.solrotra.core.base.log.OkhttpLogHelper;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {
    public static final MediaType MediaType_JSON = MediaType.parse("application/json; charset=utf-8");

    public static Request postJson(String url, String strJsonRequestBody) {
        //记录Request的日志
        OkhttpLogHelper.logReqBody(url, strJsonRequestBody);

        // The string is sent unchanged; it is not checked to be valid JSON.
        RequestBody reqBody = RequestBody.create(MediaType_JSON, strJsonRequestBody);
        return new Request.Builder().url(url).post(reqBody).build();
    }
}
