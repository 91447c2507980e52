/*
 * Creates an element on the server. In Internet mode it posts the CreateParam JSON to <https
 * base>/api/v2 plus the CreateType's api. It then reads the reply's data as an object, builds an
 * Element of the CreateType's element type and passes it to onSuccess. Any other request mode
 * fails at once with NOT_SUPPORT_REQ_MODE and sends nothing.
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

public class CreateTask {

    public void excute(final CreateType createType, CreateParam createParam, final CsCallback callback) {

        // A null parameter is replaced by an empty one, so the request body becomes {}.
        if (createParam == null)
            createParam = new CreateParam();

        if (Solrotra.getReqConfig().reqMode.equals(ReqMode.Internet)) {

            String api = createType.getApi();
            String url = Solrotra.getReqConfig().httpConfig.toHttpsUrl() + "/api/v2" + api;

            JSON jsonParam = createParam.toHttpJson();

            OkHttpHelper.getInstance().post(RequestBuilder.postJson(url, jsonParam.toJSONString()), new SuccessHttpCallback(callback) {
                @Override
                public void onHttpSuccess(String responseBody) {

                    HttpSuccessBean httpSuccessBean = new HttpSuccessBean(responseBody);
                    try {
                        // Only CsException is caught here; if data is not a JSON object, the
                        // parser's exception leaves onHttpSuccess.
                        JSONObject data = JSONObject.parseObject(httpSuccessBean.getData());
                        // A CsException from ElementCreator.build, such as one for an undefined
                        // element type, is passed to onFailure as its ErrorMessage.
                        Element element = ElementCreator.build(createType.getElementType(), data);

                        callback.onSuccess(element);
                    } catch (CsException e) {
                        callback.onFailure(e.getErrorMessage());
                        e.printStackTrace();
                    }
                }
            });
        } else {

            callback.onFailure(ErrorMessageFacts.notSupportedReqMode());
        }
    }
}
