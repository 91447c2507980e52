/*
 * A map feature of the area kind whose geometry is a polygon and whose symbol is a polygon symbol.
 * The getters cast the shared parent fields, so they throw ClassCastException if another geometry
 * or symbol type was stored there. Parcel reading is left entirely to the parent, since this class
 * adds no fields of its own.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.data.base.Polygon;
import com.solrotra.core.data.base.PolygonSymbol;
import com.solrotra.core.system.error.CsException;

/**
 * 区域对象
 */
public class AreaFeature extends MapFeature {

    AreaFeature(JSONObject jsonObject) throws CsException {
        super(ElementType.AreaFeature, FeatureType.Area, jsonObject);
    }

    public Polygon getPolygon() {
        return (Polygon) this.geometry;
    }

    public void setPolygon(Polygon polygon) {
        this.geometry = polygon;
    }

    public PolygonSymbol getSymbol() {
        return (PolygonSymbol) symbol;
    }

    protected AreaFeature(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AreaFeature> CREATOR = new Parcelable.Creator<AreaFeature>() {
        @Override
        public AreaFeature createFromParcel(Parcel source) {
            return new AreaFeature(source);
        }

        @Override
        public AreaFeature[] newArray(int size) {
            return new AreaFeature[size];
        }
    };
}
