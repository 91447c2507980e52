package com.solrotra.core.data.core;

/**
 * Feature and FeatureSet parcel these constants by ordinal, so their order matters.
 */
public enum  FeatureType {
    //事件
    Event,
    //点标记
    Marker,
    //线
    Line,
    //面
    Area,
    //任务
    Task,
    //设备
    Device,
    //人员
    Member
}
