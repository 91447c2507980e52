/*
 * Holds an ordered list of points as a line geometry and converts it to and from GeoJSON-style
 * JSON and an Android Parcel. toGeoJson writes each point as a [longitude, latitude] pair, and the
 * JSON constructor reads index 0 as longitude and index 1 as latitude, so the two reverse each
 * other. The Parcel form puts the parent state first and then the typed point list, and
 * readFromParcel and the Parcel constructor read in that same order. Equality and hashing look
 * only at the point list, not at the parent state.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.system.error.CsException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 折线
 */
public class Polyline extends Geometry {
    /**
     * 折线由线组成，点集合
     */
    public List<MapPoint> mapPoints;

    public Polyline(List<MapPoint> mapPoints) {
        super(GeometryType.Polyline);
        this.mapPoints = mapPoints;
    }

    public Polyline(List<MapPoint> mapPoints, CoordinateSystem coordinateSystem) {
        super(coordinateSystem, GeometryType.Polyline);
        this.mapPoints = mapPoints;
    }

    @Override
    public JSONObject toGeoJson() {
        JSONArray coordinates = new JSONArray();
        // A null or empty list still yields an empty coordinates array, so the output always has a
        // coordinates key.
        if (mapPoints != null && mapPoints.size() > 0) {
            for (MapPoint mapPoint : mapPoints) {
                JSONArray pointArray = new JSONArray();
                // Longitude goes first, so a point at latitude 30 and longitude 120 is written as
                // [120, 30].
                pointArray.add(mapPoint.longitude);
                pointArray.add(mapPoint.latitude);
                coordinates.add(pointArray);
            }
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", TYPE_LINE);
        jsonObject.put("coordinates", coordinates);

        return jsonObject;
    }

    Polyline(JSONObject jsonGeometry) throws CsException {
        super(jsonGeometry);
        // Without a coordinates array, mapPoints is left null rather than set to an empty list.
        JSONArray jsonArray = FastJsonUtil.getJSONArray(jsonGeometry, "coordinates");
        if (jsonArray != null) {
            mapPoints = new ArrayList<MapPoint>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONArray jaLatLng = jsonArray.getJSONArray(i);
                // The pair is swapped back: element 1 is passed as latitude and element 0 as
                // longitude.
                double lat = jaLatLng.getDouble(1);
                double lng = jaLatLng.getDouble(0);
                mapPoints.add(new MapPoint(lat, lng));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes a count and then each point, and it writes -1 for a null list,
        // which createTypedArrayList reads back as null.
        dest.writeTypedList(this.mapPoints);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mapPoints = source.createTypedArrayList(MapPoint.CREATOR);
    }

    protected Polyline(Parcel in) {
        super(in);
        this.mapPoints = in.createTypedArrayList(MapPoint.CREATOR);
    }

    public static final Parcelable.Creator<Polyline> CREATOR = new Parcelable.Creator<Polyline>() {
        @Override
        public Polyline createFromParcel(Parcel source) {
            return new Polyline(source);
        }

        @Override
        public Polyline[] newArray(int size) {
            return new Polyline[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Polyline polyline = (Polyline) o;
        // Two null lists count as equal, and a null list never equals a non-null one, even an
        // empty one.
        if (polyline.mapPoints == null && this.mapPoints == null) return true;
        if (polyline.mapPoints == null || this.mapPoints == null) return false;
        return polyline.mapPoints.equals(this.mapPoints);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mapPoints);
    }
}
