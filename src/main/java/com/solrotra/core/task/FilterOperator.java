package com.solrotra.core.task;

/**
 * QueryParam.getOp turns each constant into the operator string sent to the query API.
 */
public enum FilterOperator {
    lt, //小于
    le, // 小于等于
    eq, // 相等
    ne, // 不相等
    gt, // 大于
    ge, // 大于等于
    like, //字符串like
    geoContain, //Geom包含geometry
    geoIntersect, //Geom与Geometry相交
    in,
    arrBeContain, //数组被包含
    arrContain, //数组包含
    jsonEqu, //Json text相等
    jsonLike, //Json text like
}
