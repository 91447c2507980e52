/*
 * A point geometry that reads and writes GeoJSON positions with longitude first, parcels its two
 * coordinates after the base Geometry fields, and compares by value.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.system.error.CsException;

import java.util.Objects;

/**
 * 点
 */
public class MapPoint extends Geometry {
    public double latitude;

    public double longitude;

    public MapPoint(double latitude, double longitude) {
        super(GeometryType.Point);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * GeoJSON positions are [lng, lat]. When "coordinates" is absent, both stay 0.
     */
    MapPoint(JSONObject jsonGeometry) throws CsException {
        super(jsonGeometry);
        // For example, [116.4, 39.9] gives longitude 116.4 and latitude 39.9.
        JSONArray jaLatLng = FastJsonUtil.getJSONArray(jsonGeometry, "coordinates");
        if (jaLatLng != null) {
            this.latitude = jaLatLng.getDouble(1);
            this.longitude = jaLatLng.getDouble(0);
        }
    }

    @Override
    public JSONObject toGeoJson() {
        JSONArray coordinates = new JSONArray();
        // Longitude goes first to match the GeoJSON order that the constructor reads.
        coordinates.add(longitude);
        coordinates.add(latitude);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", TYPE_POINT);
        jsonObject.put("coordinates", coordinates);

        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, so both readFromParcel and the Parcel constructor
        // must read the base before the two doubles.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.latitude = source.readDouble();
        this.longitude = source.readDouble();
    }

    protected MapPoint(Parcel in) {
        super(in);
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Parcelable.Creator<MapPoint> CREATOR = new Parcelable.Creator<MapPoint>() {
        @Override
        public MapPoint createFromParcel(Parcel source) {
            return new MapPoint(source);
        }

        @Override
        public MapPoint[] newArray(int size) {
            return new MapPoint[size];
        }
    };

    /**
     * Compares only the latitude and longitude, as Polyline and Polygon compare only their points.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MapPoint mapPoint = (MapPoint) o;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with the boxed Double hashes that Objects.hash uses.
        return Double.compare(mapPoint.latitude, latitude) == 0 &&
                Double.compare(mapPoint.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes only the two coordinates, matching equals.
        return Objects.hash(latitude, longitude);
    }
}
