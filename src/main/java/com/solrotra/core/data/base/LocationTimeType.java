/*
 * Whether a location's time is an ordinary time or the time the service received it.
 */
package com.solrotra.core.data.base;

public enum LocationTimeType {
    /**
     * 普通时间
     */
    Normal,
    /**
     * 服务接收时间
     */
    ServiceReceiveTime
}
