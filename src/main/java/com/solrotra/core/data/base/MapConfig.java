/*
 * Holds a map's starting view, a center point and a zoom level, built from a JSON config or
 * directly, and written back to JSON or an Android parcel. JSON coordinates are ordered longitude
 * then latitude, while MapPoint takes latitude first, so both directions swap the order. Only
 * center and zoom go into JSON and parcels; defaultBaseMap and bookmarkersList appear only in
 * toString.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;

/**
 * 地图基础配置
 *
 */
public class MapConfig implements Parcelable {

    /**
     * 默认中心
     */
    public MapPoint defaultCenter;
    /**
     * 默认等级
     */
    public int defaultZoom;

    /**
     * 默认底图
     */
    public Object defaultBaseMap;

    public Object bookmarkersList;

    public MapConfig(JSONObject jsonObject) {
        // Zoom and center are read from the nested "options" object, for example
        // {"options":{"zoom":12,"center":[114.1,22.5]}}.
        JSONObject option = FastJsonUtil.getJSONObject(jsonObject, "options");
        defaultZoom = FastJsonUtil.getInteger(option, "zoom");
        JSONArray centerArr = FastJsonUtil.getJSONArray(option, "center");
        // When "center" is absent, defaultCenter stays null.
        if (centerArr != null) {
            // Index 0 is longitude and index 1 is latitude, so the example above gives
            // MapPoint(22.5, 114.1).
            double lng = centerArr.getDouble(0);
            double lat = centerArr.getDouble(1);
            defaultCenter = new MapPoint(lat, lng);
        }
    }

    public MapConfig(MapPoint center, int zoom) {
        defaultCenter = center;
        defaultZoom = zoom;
    }

    /**
     * Writes zoom and center at the top level, not under the "options" key that the JSON
     * constructor reads. A null center is left out entirely.
     */
    public JSONObject toJson() {
        JSONObject config = new JSONObject();
        config.put("zoom", defaultZoom);
        if (defaultCenter != null) {
            JSONArray centerArr = new JSONArray();
            centerArr.add(defaultCenter.longitude);
            centerArr.add(defaultCenter.latitude);
            config.put("center", centerArr);
        }
        return config;
    }

    @Override
    public String toString() {
        return "MapConfig{" +
                "defaultCenter=" + defaultCenter +
                ", defaultZoom=" + defaultZoom +
                ", defaultBaseMap=" + defaultBaseMap +
                ", bookmarkersList=" + bookmarkersList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Center goes before zoom, and readFromParcel and the parcel constructor read them in that
        // same order.
        dest.writeParcelable(this.defaultCenter, flags);
        dest.writeInt(this.defaultZoom);
    }

    public void readFromParcel(Parcel source) {
        this.defaultCenter = source.readParcelable(MapPoint.class.getClassLoader());
        this.defaultZoom = source.readInt();
    }

    protected MapConfig(Parcel in) {
        this.defaultCenter = in.readParcelable(MapPoint.class.getClassLoader());
        this.defaultZoom = in.readInt();
    }

    public static final Creator<MapConfig> CREATOR = new Creator<MapConfig>() {
        @Override
        public MapConfig createFromParcel(Parcel source) {
            return new MapConfig(source);
        }

        @Override
        public MapConfig[] newArray(int size) {
            return new MapConfig[size];
        }
    };
}
