/*
 * Plain pair of a data type name and its unit of measure, set by the constructor and left public.
 */
package com.solrotra.core.data.base;

/**
 * @description: 数据类型
 */
public class MonitorValueType {
    /**
     * 数据类型名称
     */
    public String name;
    /**
     * 计量单位
     */
    public String measureUnit;

    public MonitorValueType(String name, String measureUnit) {
        this.name = name;
        this.measureUnit = measureUnit;
    }
}
