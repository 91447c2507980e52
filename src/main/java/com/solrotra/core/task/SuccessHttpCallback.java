package com.solrotra.core.task;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONException;
import com.solrotra.core.base.log.OkhttpLogHelper;
import com.solrotra.core.system.error.ErrorMessage;
import com.solrotra.core.system.error.ErrorMessageFacts;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Adapts OkHttp's callback to CsCallback. Status 200 goes to onHttpSuccess; any other status or a
 * transport error goes to onFailure.
 */
abstract class SuccessHttpCallback implements Callback {

    CsCallback csCallback;
    public SuccessHttpCallback(CsCallback callback){
        csCallback=callback;
    }

    public abstract void onHttpSuccess(String responseBody);

    @Override
    public void onFailure(Call call, IOException e) {
        // Logging must not stop the failure report, so its errors are swallowed.
        try{
            OkhttpLogHelper.logFail(call.request().url().toString(),e);
        }catch (Exception ee){
            ee.printStackTrace();
        }
        // This runs on OkHttp's thread; reqFail moves the report to the main thread.
        reqFail(ErrorMessageFacts.requestException());
    }

    @Override
    public void onResponse(Call call, Response response) {

        int httpCode = response.code();
        String httpMsg = response.message();
        String body = null;
        try {
            // The body is read on the network thread before posting. An OkHttp body can be read
            // only once.
            body = response.body().string();
        }catch ( IOException e){
            reqFail(ErrorMessageFacts.analyzeHttpResException());
            e.printStackTrace();
            return;
        }

        try{
            OkhttpLogHelper.logResult(call.request().url().toString(),httpCode,body);
        }catch (Exception e){}

        // Deliver the result on the main thread
        String finalBody = body;
        // The status check and callbacks run on the main looper, so callbacks can touch UI. The
        // body is captured as an effectively final copy.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(httpCode==200){
                    // An answer that is not JSON, or whose data is not what the task reads, is
                    // reported like an unreadable error body.
                    try{
                        onHttpSuccess(finalBody);
                    }catch (JSONException e){
                        reqFail(ErrorMessageFacts.analyzeHttpResException());
                    }
                }else{
                    // An error body that is not JSON falls back to a generic analysis error.
                    try{
                        HttpFailBean httpFailBean = new HttpFailBean(finalBody);
                        reqFail(ErrorMessageFacts.errorFromHttpResponse(httpFailBean));
                    }catch (Exception e){
                        reqFail(ErrorMessageFacts.analyzeHttpResException());
                    }
                }
            }
        });
    }

    private void reqFail(ErrorMessage errorMessage){
        // Failures reach the caller on the main thread, as successes do.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                csCallback.onFailure(errorMessage);
            }
        });
    }

}
