package com.solrotra.core.system;

public class HttpConfig {

    public String host = "www.service.example";
    public Integer port;
    public Integer overtime;

    public String toHttpsUrl() {
        if (port == null) {
            return "https://" + host;
        } else {
            return "https://" + host + ":" + port;
        }
    }
}
