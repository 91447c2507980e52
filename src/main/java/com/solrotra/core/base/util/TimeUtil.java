/*
 * Returns the current wall-clock time in epoch milliseconds from System.currentTimeMillis.
 */
package com.solrotra.core.base.util;

/**
 * 获取系统时间
 */
public class TimeUtil {
    /**
     * 获取当前的系统时间
     */
    public static long getTime(){
        return System.currentTimeMillis();
    }

}
