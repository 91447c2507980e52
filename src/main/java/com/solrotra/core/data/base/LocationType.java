/*
 * Marks a location as ordinary or as a fixed point.
 */
package com.solrotra.core.data.base;

public enum LocationType {
    /**
     * 普通位置信息
     */
    Normal,
    /**
     * 固定点位置信息
     */
    FixedPoint

}
