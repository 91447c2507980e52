/*
 * Polygon geometry holding a single ring of map points, converted to and from GeoJSON geometry
 * objects and Android parcels. Reading accepts "Polygon" or "MultiPolygon" and keeps only the
 * first ring of the first polygon, so inner rings and further polygons are dropped. Writing always
 * emits a "Polygon" with one ring. GeoJSON positions are longitude then latitude while MapPoint
 * takes latitude first, so both directions swap. equals and hashCode look only at the point list.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @description: 面数据
 * geometry.type=Polygon 或 MultiPolygon
 */
public class Polygon extends Geometry {

    public Polygon(List<MapPoint> mapPoints) {
        super(GeometryType.Polygon);
        this.mapPoints = mapPoints;
    }

    public Polygon(List<MapPoint> mapPoints, CoordinateSystem coordinateSystem) {
        super(coordinateSystem, GeometryType.Polygon);
        this.mapPoints = mapPoints;
    }

    @Override
    public JSONObject toGeoJson() {
        /**
         * "geometry": {
         *         "type": "Polygon",
         *         "coordinates": [
         *           [
         *             [
         *               114.123456,
         *               22.123456
         *             ],
         *             ...
         *           ]
         *         ]
         *       }
         */
        JSONArray coorArr = new JSONArray();

        // The whole list becomes one ring, written as given with no closing point added. A null or
        // empty list yields coordinates [[]].
        JSONArray ring = new JSONArray();
        if (mapPoints != null && mapPoints.size() > 0) {
            for (MapPoint mapPoint : mapPoints) {
                JSONArray coordinateArr = new JSONArray();
                coordinateArr.add(mapPoint.longitude);
                coordinateArr.add(mapPoint.latitude);
                ring.add(coordinateArr);
            }
        }

        coorArr.add(ring);

        JSONObject geometry = new JSONObject();
        geometry.put("type", TYPE_POLYGON);
        geometry.put("coordinates", coorArr);
        return geometry;
    }

    Polygon(JSONObject geometry) throws CsException {
        super(geometry);

        JSONArray jaCoor = FastJsonUtil.getJSONArray(geometry, "coordinates");
        // Without "coordinates", mapPoints stays null.
        if (jaCoor != null) {
            String geoType = FastJsonUtil.getString(geometry, "type");
            // For MultiPolygon, shaped [[[[lng,lat],...]]], index 0 is taken twice to reach the
            // outer ring of the first polygon. For Polygon, a single index 0 does the same.
            if (geoType.equals(TYPE_MULTI_POLYGON)) {
                JSONArray jaCoors = jaCoor.getJSONArray(0);
                jaCoor = jaCoors.getJSONArray(0);
            } else if (geoType.equals(TYPE_POLYGON)) {
                jaCoor = jaCoor.getJSONArray(0);
            } else {
                // Any other geometry type ends parsing with a CsException.
                throw new CsException(ErrorMessageFacts.analyzeHttpResException());
            }

            this.mapPoints = new ArrayList<>();
            for (int i = 0; i < jaCoor.size(); i++) {
                JSONArray jaLatLng = jaCoor.getJSONArray(i);
                // A position [114.12, 22.12] becomes MapPoint(22.12, 114.12).
                double lat = jaLatLng.getDouble(1);
                double lng = jaLatLng.getDouble(0);
                this.mapPoints.add(new MapPoint(lat, lng));
            }
        }
    }

    /**
     * 面要素坐标点集合
     */
    public List<MapPoint> mapPoints;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Points are written after the parent geometry fields, and both readers consume them in
        // that order.
        dest.writeTypedList(this.mapPoints);
    }

    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mapPoints = source.createTypedArrayList(MapPoint.CREATOR);
    }

    protected Polygon(Parcel in) {
        super(in);
        this.mapPoints = in.createTypedArrayList(MapPoint.CREATOR);
    }

    public static final Creator<Polygon> CREATOR = new Creator<Polygon>() {
        @Override
        public Polygon createFromParcel(Parcel source) {
            return new Polygon(source);
        }

        @Override
        public Polygon[] newArray(int size) {
            return new Polygon[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Polygon polygon = (Polygon) o;
        // Two null lists count as equal, and one null with one non-null as unequal. Otherwise
        // List.equals compares the points in order. Parent fields such as the coordinate system
        // are not compared.
        if (polygon.mapPoints == null && mapPoints == null) return true;
        else if (polygon.mapPoints != null && mapPoints != null) return polygon.mapPoints.equals(mapPoints);

        else return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the list, which matches equals: equal lists give equal hashes.
        return Objects.hash(mapPoints);
    }
}
