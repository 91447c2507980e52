package com.solrotra.core.data.core;

/**
 * Element writes these constants to parcels by ordinal. Reordering or inserting constants changes
 * how parcelled values read back, so new ones belong at the end.
 */
public enum ElementType
{
    /**
     * 事件
     */
    EventFeature,

    /**
     * 事件分组
     */
    EventSet,

    /**
     * 地图
     */
    Map,

    /**
     * 地图图层
     */
    Layer,

    /**
     * 任务
     */
    TaskFeature,

    /**
     * 任务分组
     */
    TaskSet,

    /**
     * 任务图表
     */
    TaskGraph,

    /**
     * 设备
     */
    DeviceFeature,

    /**
     * 设备分组
     */
    DeviceSet,

    /**
     * 商户信息点
     */
    MarkerFeature,

    /**
     * 商户信息点分组
     */
    MarkerSet,

    /**
     * 线路
     */
    LineFeature,

    /**
     * 线路分组
     */
    LineSet,

    /**
     * 区域
     */
    AreaFeature,

    /**
     * 区域分组
     */
    AreaSet,

    /**
     * 应用
     */
    Application,

    /**
     * 组
     */
    Group,

    /**
     * 成员
     */
    MemberFeature,

    /**
     * 成员角色
     */
    MemberRole,

    /**
     * 电子围栏事件
     */
    FenceEvent
}
