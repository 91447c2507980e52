/*
 * Holds the MQTT host, port and QOS settings; nothing here checks them.
 */
package com.solrotra.core.system;

public class MqttConfig {
    public String host;
    public Integer port;
    public int QOS;
}
