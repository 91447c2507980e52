/*
 * Adds a display symbol to a feature set. The constructor chooses the point, polyline or polygon
 * parser from the feature type, and toEdits sends the symbol's JSON under "_style". In a Parcel,
 * the symbol is written and read right after the superclass state.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.MapSymbol;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.task.Edit;

import java.util.List;

/**
 * 地图要素设置
 */
public class MapFeatureSet extends FeatureSet {

    protected MapSymbol symbol;     // 显示符号


    MapFeatureSet(ElementType elementType, FeatureType featureType, JSONObject json) throws CsException {
        super(elementType, featureType, json);

        // Any feature type other than these three leaves symbol null, while toEdits needs it to be
        // set.
        switch (featureType) {
            case Marker: // 点符号
                this.symbol = BaseObjCreator.createPointSymbol(json);
                break;
            case Line: // 线符号
                this.symbol = BaseObjCreator.createPolylineSymbol(json);
                break;
            case Area: // 面符号
                this.symbol = BaseObjCreator.createPolygonSymbol(json);
                break;
            default:
                break;
        }
    }

    @Override
    public List<Edit> toEdits() {
        List<Edit> list = super.toEdits();
        list.add(new Edit("_style", symbol.toJson()));
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The symbol follows the superclass state here, matching the read order in readFromParcel
        // and in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.symbol, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.symbol = source.readParcelable(MapSymbol.class.getClassLoader());
    }

    protected MapFeatureSet(Parcel in) {
        super(in);
        this.symbol = in.readParcelable(MapSymbol.class.getClassLoader());
    }

    public static final Parcelable.Creator<MapFeatureSet> CREATOR = new Parcelable.Creator<MapFeatureSet>() {
        @Override
        public MapFeatureSet createFromParcel(Parcel source) {
            return new MapFeatureSet(source);
        }

        @Override
        public MapFeatureSet[] newArray(int size) {
            return new MapFeatureSet[size];
        }
    };
}
