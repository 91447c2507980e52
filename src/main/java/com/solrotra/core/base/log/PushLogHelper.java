/*
 * Logs push traffic under TAG.PUSH, putting a status text before each published or received
 * message and decoding the payload bytes with the platform default charset.
 */
package com.solrotra.core.base.log;

public class PushLogHelper {
    public static void logPublish(String topic, byte[] msg){
        // The prefix runs straight into topic: with no separator.
        final StringBuilder sbLog = new StringBuilder("发布成功");
        sbLog.append("topic:").append(topic).append("\n")
                .append("msg:").append(new String(msg));

        LogUtil.d(TAG.PUSH, sbLog.toString());
    }

    public static void logOnReceive(String topic, byte[] msg){
        final StringBuilder sbLog = new StringBuilder("接收到消息");
        sbLog.append("topic:").append(topic).append("\n")
                .append("msg:").append(new String(msg));

        LogUtil.d(TAG.PUSH, sbLog.toString());
    }

}
