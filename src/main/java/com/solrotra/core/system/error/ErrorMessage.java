package com.solrotra.core.system.error;

/**
 * Why a call failed: a Code constant, or a code copied from the server's answer, with its text.
 */
public class ErrorMessage {
    private int code;
    private String msg;

    public ErrorMessage(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ErrorMessage{code=" + code + ", msg='" + msg + "'}";
    }
}
