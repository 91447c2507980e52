/*
 * Runs a query for one QueryType and delivers a QueryResult of built elements. In Internet mode it
 * posts the param's JSON to the configured HTTPS base plus "/api/v2" and the type's path. On a 200
 * answer, HttpQueryData splits the body into rows and paging, and ElementCreator builds elements
 * of the type's ElementType. Other request modes fail at once, without sending a request.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSON;
import com.solrotra.core.base.http.okhttp.OkHttpHelper;
import com.solrotra.core.base.http.okhttp.RequestBuilder;
import com.solrotra.core.data.core.Element;
import com.solrotra.core.data.core.ElementCreator;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.ReqMode;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

import java.util.List;

public class QueryTask {

    public void excute(QueryType queryType, QueryParam queryParam,CsCallback callback){

        // A null param gets the defaults: page 1, the configured page size and id descending.
        if(queryParam==null)
            queryParam= new QueryParam();

        if(Solrotra.getReqConfig().reqMode.equals(ReqMode.Internet)){

            String api = queryType.getApi();
            String url = Solrotra.getReqConfig().httpConfig.toHttpsUrl()+"/api/v2"+api;

            JSON jsonParam = queryParam.toHttpJson();

            OkHttpHelper.getInstance()
                    .post(RequestBuilder.postJson(url, jsonParam.toJSONString()),
                            new SuccessHttpCallback(callback) {
                                @Override
                                public void onHttpSuccess(String responseBody) {

                                    // A JSONException from parsing here is caught by
                                    // SuccessHttpCallback and reported as an unreadable response.
                                    HttpQueryData httpQueryData = new HttpQueryData(responseBody);


                                    try {

                                        // A CsException from building becomes onFailure. The
                                        // page info is passed on unchanged alongside the list.
                                        List<? extends Element> elements = ElementCreator.build(queryType.getElementType(),httpQueryData.data);
                                        QueryResult queryResult = new QueryResult<>(elements,httpQueryData.pageInfo);
                                        callback.onSuccess(queryResult);
                                    } catch (CsException e) {
                                        callback.onFailure(e.getErrorMessage());
                                        e.printStackTrace();
                                    }

                                }
                            });

        }else{
            // Reported synchronously on the caller's thread, not through the main-thread post used
            // for HTTP results.
            callback.onFailure(ErrorMessageFacts.notSupportedReqMode());
        }


    }
}
