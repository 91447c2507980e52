/*
 * A point feature whose geometry is a MapPoint and whose symbol is a PointSymbol. The casts in the
 * getters rely on MapFeature parsing a point symbol for marker features. The class adds no fields
 * of its own, so the superclass handles all Parcel state.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.system.error.CsException;

/**
 * 地图点要素
 */
public class MarkerFeature extends MapFeature {

    /**
     * Passing ElementType.MarkerFeature makes MapFeature parse a point symbol.
     */
    MarkerFeature(JSONObject json) throws CsException {
        super(ElementType.MarkerFeature, FeatureType.Marker, json);
    }


    /**
     * The cast fails if the geometry was parsed or set as anything other than a MapPoint.
     */
    public MapPoint getMapPoint() {
        return (MapPoint) geometry;
    }

    /**
     * 设置点要素的经纬度
     *
     * @param mapPoint 点坐标
     */
    public void setMapPoint(MapPoint mapPoint) {
        this.geometry = mapPoint;
    }

    public PointSymbol getSymbol() {
        return (PointSymbol) symbol;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * There are no extra fields, so the superclass constructor reads the whole state.
     */
    protected MarkerFeature(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MarkerFeature> CREATOR = new Parcelable.Creator<MarkerFeature>() {
        @Override
        public MarkerFeature createFromParcel(Parcel source) {
            return new MarkerFeature(source);
        }

        @Override
        public MarkerFeature[] newArray(int size) {
            return new MarkerFeature[size];
        }
    };
}
