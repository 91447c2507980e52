/*
 * Three geometry kinds with two translations: integer codes 0, 1 and 2 in both directions, and
 * GeoJSON "type" strings into the enum.
 */
package com.solrotra.core.data.base;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

public enum GeometryType {

    Point,

    Polyline,

    Polygon;

    /**
     * 点类型
     */
    private static final int GEOMETRY_TYPE_POINT = 0;

    /**
     * 线类型
     */
    private static final int GEOMETRY_TYPE_POLYLINE = 1;

    /**
     * 多边形
     */
    private static final int GEOMETRY_TYPE_POLYGON = 2;


    /**
     * Inverse of enumToValue: 0 gives Point, 1 Polyline, 2 Polygon, and any other code, e.g. 3,
     * throws CsException.
     */
    public static GeometryType convertFromValue(int value) throws CsException {
        switch (value) {
            case GEOMETRY_TYPE_POINT:
                return GeometryType.Point;
            case GEOMETRY_TYPE_POLYLINE:
                return GeometryType.Polyline;
            case GEOMETRY_TYPE_POLYGON:
                return GeometryType.Polygon;
            default:
                throw new CsException(ErrorMessageFacts.unDefineGeometryType());
        }
    }

    /**
     * Matching is exact and case-sensitive, so "point" throws. "MultiPolygon" and "Polygon" both
     * become Polygon, so the multi form is not preserved.
     */
    public static GeometryType convertFromJSON(JSONObject geometry) throws CsException {
        String type = FastJsonUtil.getString(geometry, "type");
        if (type.equals(Geometry.TYPE_LINE)) {
            return GeometryType.Polyline;
        } else if (type.equals(Geometry.TYPE_POINT)) {
            return GeometryType.Point;
        } else if (type.equals(Geometry.TYPE_MULTI_POLYGON) || type.equals(Geometry.TYPE_POLYGON)) {
            return GeometryType.Polygon;
        } else {
            throw new CsException(ErrorMessageFacts.unDefineGeometryType(type));
        }
    }

    /**
     * Every constant has its own case, so the default branch is never reached; a null argument
     * throws NullPointerException at the switch.
     */
    public static int enumToValue(GeometryType geometryType) {
        switch (geometryType) {
            case Polyline:
                return GEOMETRY_TYPE_POLYLINE;
            case Polygon:
                return GEOMETRY_TYPE_POLYGON;
            case Point:
                return GEOMETRY_TYPE_POINT;
            default:
                return GEOMETRY_TYPE_POINT;
        }
    }
}
