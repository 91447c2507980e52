/*
 * Sends an update request for one kind of element and returns the rebuilt element through a
 * callback. The request is sent only in Internet mode: the update kind supplies the request path,
 * the parameters are posted as JSON, and the response's data field is turned into an Element. Any
 * other mode fails at once.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.http.okhttp.OkHttpHelper;
import com.solrotra.core.base.http.okhttp.RequestBuilder;
import com.solrotra.core.data.core.Element;
import com.solrotra.core.data.core.ElementCreator;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.ReqMode;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

public class UpdateTask {

    public void excute(UpdateType updateType, UpdateParam editParam, CsCallback callback) {

        // A null parameter becomes an empty UpdateParam, so toHttpJson can still be called and the
        // POST goes out with default fields.
        if (editParam == null) {
            editParam = new UpdateParam();
        }

        // Only Internet mode makes a request; any other mode goes straight to the failure callback
        // in the else branch.
        if (Solrotra.getReqConfig().reqMode.equals(ReqMode.Internet)) {

            String api = updateType.getApi();

            // For example, AreaFeature gives base + "/api/v2/rpc/solrotraOrgFenceUpdate".
            String url = Solrotra.getReqConfig().httpConfig.toHttpsUrl() + "/api/v2" + api;

            JSON jsonParam = editParam.toHttpJson();

            OkHttpHelper.getInstance().post(RequestBuilder.postJson(url, jsonParam.toJSONString()),
                    new SuccessHttpCallback(callback) {
                        @Override
                        public void onHttpSuccess(String responseBody) {
                            HttpSuccessBean httpSuccessBean = new HttpSuccessBean(responseBody);
                            // A CsException is turned into onFailure here; SuccessHttpCallback
                            // reports an answer that is not JSON.
                            try {
                                // The response body is first wrapped in HttpSuccessBean, and only
                                // its data part is parsed and handed on.
                                JSONObject data = JSONObject.parseObject(httpSuccessBean.getData());
                                // The element type of the update kind chooses which Element the
                                // creator builds, so the same callback serves every update kind.
                                Element element = ElementCreator
                                        .build(updateType.getElementType(),
                                                data);
                                callback.onSuccess(element);
                            } catch (CsException e) {
                                callback.onFailure(e.getErrorMessage());
                                // The trace is printed after the caller has already been told of
                                // the failure.
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            callback.onFailure(ErrorMessageFacts.notSupportedReqMode());
        }
    }

}
