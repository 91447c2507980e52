/*
 * Represents a line feature on the map. It is built through MapFeature with the LineFeature
 * element type and the Line feature type, and it returns the inherited geometry and symbol as
 * Polyline and PolylineSymbol by casting. It declares no fields of its own, so its parcel
 * constructor only delegates to MapFeature.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.data.base.Polyline;
import com.solrotra.core.data.base.PolylineSymbol;
import com.solrotra.core.system.error.CsException;

/**
 * 地图线要素, 对应一个地理线要素数据;
 */
public class LineFeature extends MapFeature {


    LineFeature(JSONObject jsonObject) throws CsException {
        super(ElementType.LineFeature, FeatureType.Line, jsonObject);

    }

    /**
     * 获取线段
     *
     * @return Polyline
     */
    public Polyline getPolyline() {
        // The cast throws ClassCastException if geometry holds a non-Polyline object; setPolyline
        // only stores Polyline values. A null geometry passes the cast and returns null.
        return (Polyline) geometry;
    }

    /**
     * 获得表征符号
     *
     * @return PolylineSymbol
     */
    public PolylineSymbol getSymbol() {
        // Like getPolyline, this cast relies on the inherited symbol holding a PolylineSymbol, and
        // a null symbol is returned as null.
        return (PolylineSymbol) symbol;
    }

    /**
     * 设置线段
     *
     * @param polyline
     */

    public void setPolyline(Polyline polyline) {
        this.geometry = polyline;
    }

    protected LineFeature(Parcel in) {
        super(in);
    }

    /**
     * Android uses this creator to rebuild line features from a Parcel through the protected
     * constructor, which reads only MapFeature state.
     */
    public static final Parcelable.Creator<LineFeature> CREATOR = new Parcelable.Creator<LineFeature>() {
        @Override
        public LineFeature createFromParcel(Parcel source) {
            return new LineFeature(source);
        }

        @Override
        public LineFeature[] newArray(int size) {
            return new LineFeature[size];
        }
    };
}
