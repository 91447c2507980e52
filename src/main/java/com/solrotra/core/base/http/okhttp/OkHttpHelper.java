package com.solrotra.core.base.http.okhttp;

import com.solrotra.core.system.Solrotra;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One OkHttpClient for the whole SDK. Each request carries the key given to Solrotra.initialize
 * and is sent asynchronously, so the callback runs on OkHttp's thread.
 */
public class OkHttpHelper {
    private static OkHttpHelper instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OkHttpHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpHelper();
        }
        return instance;
    }

    public void post(Request request, Callback callback) {
        Request.Builder builder = request.newBuilder();
        if (Solrotra.getToken() != null) {
            builder.header("Authorization", "Bearer " + Solrotra.getToken());
        }
        Call call = client.newCall(builder.build());
        // overtime, when set, bounds the whole call in seconds
        Integer overtime = Solrotra.getReqConfig().httpConfig.overtime;
        if (overtime != null) {
            call.timeout().timeout(overtime, TimeUnit.SECONDS);
        }
        call.enqueue(callback);
    }
}
