/*
 * Abstract parcelable base for geometries, holding a coordinate system (AMap unless a constructor
 * sets it) and a GeometryType; subclasses supply toGeoJson. Its parcel layout is just two ints,
 * the coordinate-system and geometry-type ordinals. A subclass must therefore write its own data
 * after super.writeToParcel and read it after the Parcel constructor, in the same order.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.system.error.CsException;

public abstract class Geometry implements Parcelable {
    /**
     * GeoJSON type names read by GeometryType.convertFromJSON; there a MultiLineString input
     * matches no branch and throws.
     */
    public static final String TYPE_POINT = "Point", TYPE_LINE = "LineString", TYPE_MULTI_LINE = "MultiLineString",
            TYPE_POLYGON = "Polygon", TYPE_MULTI_POLYGON = "MultiPolygon";

    public CoordinateSystem coordinateSystem = CoordinateSystem.AMap;
    private GeometryType geometryType;

    protected Geometry(CoordinateSystem coordinateSystem, GeometryType geometryType) {
        this.coordinateSystem = coordinateSystem;
        this.geometryType = geometryType;
    }

    protected Geometry(GeometryType geometryType) {
        this.geometryType = geometryType;
    }

    /**
     * Takes only the type from the JSON; coordinateSystem stays AMap whatever the input, and an
     * unrecognised type throws CsException.
     */
    protected Geometry(JSONObject jsonGeometry) throws CsException {
        this.geometryType = GeometryType.convertFromJSON(jsonGeometry);
    }

    public abstract JSONObject toGeoJson();

    public CoordinateSystem getCoordinateSystem() {
        return coordinateSystem;
    }

    public GeometryType getGeometryType() {
        return geometryType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null enum; both readers map -1 back to null.
        dest.writeInt(this.coordinateSystem == null ? -1 : this.coordinateSystem.ordinal());
        dest.writeInt(this.geometryType == null ? -1 : this.geometryType.ordinal());
    }

    public void readFromParcel(Parcel source) {
        int tmpCoordinateSystem = source.readInt();
        this.coordinateSystem = tmpCoordinateSystem == -1 ? null : CoordinateSystem.values()[tmpCoordinateSystem];
        int tmpGeometryType = source.readInt();
        this.geometryType = tmpGeometryType == -1 ? null : GeometryType.values()[tmpGeometryType];
    }

    protected Geometry(Parcel in) {
        int tmpCoordinateSystem = in.readInt();
        this.coordinateSystem = tmpCoordinateSystem == -1 ? null : CoordinateSystem.values()[tmpCoordinateSystem];
        int tmpGeometryType = in.readInt();
        this.geometryType = tmpGeometryType == -1 ? null : GeometryType.values()[tmpGeometryType];
    }
}
