/*
 * Formats HTTP activity into multi-line debug entries under one tag. The URL comes first, followed
 * by the request body, the response code and body, or a failure's exception message.
 */
package com.solrotra.core.base.log;

public class OkhttpLogHelper {
    private static final String TAG = "solrotra.okhttp";

    public static void logReqBody(String url, String strBody){
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("url:").append(url).append("\n")
                .append("reqBody:").append(strBody);

        LogUtil.d(TAG, sbLog.toString());
    }

    public static void logResult(String url, int code, String body) {
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("url:").append(url).append("\n")
                .append("code:").append(code).append("\n")
                .append("body:").append(body);

        LogUtil.d(TAG, sbLog.toString());
    }

    /**
     * The exception message is labelled body; a null message is appended as the text null.
     */
    public static void logFail(String url,Exception e) {
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("url:").append(url).append("\n")
                .append("body:").append(e.getMessage());

        LogUtil.d(TAG, sbLog.toString());
    }
}
