/*
 * Holds the request mode plus query, HTTP and MQTT settings, defaulting to Internet mode with
 * fresh sub-configs.
 */
package com.solrotra.core.system;

public class Config {

    //请求方式
    public ReqMode reqMode = ReqMode.Internet;

    //查询配置
    public QueryConfig queryConfig = new QueryConfig();

    //Http请求参数
    public HttpConfig httpConfig = new HttpConfig();

    //Mqtt的请求参数
    public MqttConfig mqttConfig = new MqttConfig();
}
