/*
 * Sends a delete request for one DeleteType and passes HttpSuccessBean's getMsg result to the
 * callback. When the global request mode is Internet, it posts the param's JSON to the HTTPS base
 * URL plus "/api/v2" plus the type's path. SuccessHttpCallback then calls onHttpSuccess on the
 * main thread for a 200 answer and reports other outcomes as failures. Any other mode fails at
 * once.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSON;
import com.solrotra.core.base.http.okhttp.OkHttpHelper;
import com.solrotra.core.base.http.okhttp.RequestBuilder;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.ReqMode;
import com.solrotra.core.system.error.ErrorMessageFacts;

public class DeleteTask {

    public void excute(DeleteType deleteType, DeleteParam deleteParam, CsCallback callback) {

        // A null param becomes an empty one, which sends the body {}.
        if (deleteParam == null)
            deleteParam = new DeleteParam();

        if (Solrotra.getReqConfig().reqMode.equals(ReqMode.Internet)) {

            String api = deleteType.getApi();
            String url = Solrotra.getReqConfig().httpConfig.toHttpsUrl() + "/api/v2" + api;

            JSON jsonParam = deleteParam.toHttpJson();
            OkHttpHelper.getInstance()
                    .post(RequestBuilder.postJson(url, jsonParam.toJSONString()),
                            new SuccessHttpCallback(callback) {
                                @Override
                                public void onHttpSuccess(String responseBody) {
                                    HttpSuccessBean httpSuccessBean = new HttpSuccessBean(responseBody);
                                    callback.onSuccess(httpSuccessBean.getMsg());
                                }
                            });

        }else{
            // This failure is reported synchronously on the caller's thread, unlike the HTTP
            // results.
            callback.onFailure(ErrorMessageFacts.notSupportedReqMode());
        }
    }
}
