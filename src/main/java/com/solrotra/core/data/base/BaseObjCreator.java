/*
 * Static factory that turns fastjson objects, or a color string, into this package's data objects.
 * Most methods pass the JSON straight to the matching constructor, so any CsException comes from
 * that constructor. Only createGeometry inspects its input, choosing MapPoint, Polyline or Polygon
 * from the GeoJSON "type" key.
 */
package com.solrotra.core.data.base;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

public class BaseObjCreator {


    public static Icon createIcon(JSONObject jsonElement) throws CsException {
        return new Icon(jsonElement);
    }

    public static PointSymbol createPointSymbol(JSONObject jsonElement) throws CsException {
        return new PointSymbol(jsonElement);
    }

    public static PolylineSymbol createPolylineSymbol(JSONObject jsonElement) {
        return new PolylineSymbol(jsonElement);
    }

    public static PolygonSymbol createPolygonSymbol(JSONObject jsonElement) {
        return new PolygonSymbol(jsonElement);
    }

    public static Color createColor(String hexStrColor) {
        return new Color(hexStrColor);
    }

    public static FenceInfo createFenceInfo(JSONObject jsonElement) throws CsException {
        return new FenceInfo(jsonElement);
    }

    public static Geometry createGeometry(JSONObject geometry) throws CsException {
        // A null or empty object yields null instead of throwing, so callers must handle a missing
        // geometry.
        if (geometry == null || geometry.size() == 0) {
            return null;
        }
        // Throws CsException for a type string it doesn't match, e.g. "MultiLineString";
        // "MultiPolygon" resolves to Polygon.
        GeometryType geometryType = GeometryType.convertFromJSON(geometry);
        switch (geometryType) {
            case Point:
                return new MapPoint(geometry);
            case Polyline:
                return new Polyline(geometry);
            case Polygon:
                return new Polygon(geometry);
        }
        // Reached only by a GeometryType constant that has no case above; the three current
        // constants all return.
        throw new CsException(ErrorMessageFacts.unDefineGeometryType());
    }

    public static MonitorReport createMonitorReport(JSONObject jsonObject) throws CsException {
        return new MonitorReport(jsonObject);
    }

    public static MonitorConfig createMonitorConfig(JSONObject jsonObject) throws CsException {
        return new MonitorConfig(jsonObject);
    }

    public static IconSet createIconSet(JSONObject jsonObject) throws CsException {
        return new IconSet(jsonObject);
    }
}
