/*
 * Holds a map feature's geometry, display symbol and fence info, parsed from server JSON and sent
 * back as edits. The constructor chooses a symbol parser from the element type, then reads the
 * geometry and fence info from the same JSON. toEdits adds the fence edits and the GeoJSON
 * geometry to the superclass edits. The Parcel methods handle geometry, symbol and fence info in
 * one fixed order, after the superclass state.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.FenceInfo;
import com.solrotra.core.data.base.Geometry;
import com.solrotra.core.data.base.MapSymbol;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.task.Edit;

import java.util.List;

/**
 * 地图要素（用于获取服务器提供的地图要素和添加地图要素到服务器）
 */
public class MapFeature extends Feature {

    protected Geometry geometry; // 几何信息
    protected MapSymbol symbol;     // 显示样式

    /**
     * For element types other than marker, line and area features, none of the branches match and
     * symbol stays null.
     */
    MapFeature(ElementType elementType, FeatureType featureType, JSONObject json) throws CsException {
        super(elementType, featureType, json);

        // 根据类型创建不同类型的数据
        if (elementType.equals(ElementType.MarkerFeature)) { // 点要素
            symbol = BaseObjCreator.createPointSymbol(json);
        } else if (elementType.equals(ElementType.LineFeature)) { // 线要素
            symbol = BaseObjCreator.createPolylineSymbol(json);
        } else if (elementType.equals(ElementType.AreaFeature)) { // 面要素
            symbol = BaseObjCreator.createPolygonSymbol(json);
        }

        // 解析几何信息
        // The geometry is read from "geometry" but sent back by toEdits under "_geom".
        geometry = BaseObjCreator.createGeometry(json.getJSONObject("geometry"));

        // 围栏信息
        fenceInfo = BaseObjCreator.createFenceInfo(json);
    }


    @Override
    public String toString() {
        return super.toString() + "\n" +
                "MapFeature{" +
                "geometry=" + geometry +
                ", symbol=" + symbol +
                '}';
    }

    /**
     * Parsed in the constructor and changed through setFenceInfo. toEdits calls toEdits on it, so
     * it must be non-null before the feature is sent.
     */
    private FenceInfo fenceInfo;

    /**
     * 获取围栏信息
     *
     * @return 围栏信息
     */
    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    /**
     * 用于设置围栏信息，一般需要将设置的围栏信息使用Task进行提交到服务器
     *
     * @param fenceInfo {@link com.solrotra.core.data.base.FenceInfo}
     */
    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is geometry, then symbol, then fence info. readFromParcel and the
        // Parcel constructor read in the same order, so all three must change together.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.geometry, flags);
        dest.writeParcelable(this.symbol, flags);
        dest.writeParcelable(this.fenceInfo, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.geometry = source.readParcelable(Geometry.class.getClassLoader());
        this.symbol = source.readParcelable(MapSymbol.class.getClassLoader());
        this.fenceInfo = source.readParcelable(FenceInfo.class.getClassLoader());
    }

    protected MapFeature(Parcel in) {
        super(in);
        this.geometry = in.readParcelable(Geometry.class.getClassLoader());
        this.symbol = in.readParcelable(MapSymbol.class.getClassLoader());
        this.fenceInfo = in.readParcelable(FenceInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MapFeature> CREATOR = new Parcelable.Creator<MapFeature>() {
        @Override
        public MapFeature createFromParcel(Parcel source) {
            return new MapFeature(source);
        }

        @Override
        public MapFeature[] newArray(int size) {
            return new MapFeature[size];
        }
    };

    @Override
    public List<Edit> toEdits() {
        // Both fenceInfo and geometry are dereferenced here, so each must be set before this
        // method is called.
        List<Edit> list = super.toEdits();
        // 添加围栏信息
        list.addAll(fenceInfo.toEdits());

        // 添加几何信息
        list.add(new Edit("_geom", geometry.toGeoJson()));

        return list;
    }
}
