/*
 * Represents one geometry of a task, with its shape, its fence information and a map symbol chosen
 * by geometry type. The JSON constructor builds all three through BaseObjCreator. The Parcel
 * methods write and read them in the same order after the inherited Element state.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.FenceInfo;
import com.solrotra.core.data.base.Geometry;
import com.solrotra.core.data.base.GeometryType;
import com.solrotra.core.data.base.MapSymbol;
import com.solrotra.core.system.error.CsException;

public class TaskGraph  extends Element{
    public Geometry geometry;
    public FenceInfo fenceInfo;
    public MapSymbol symbol;
    TaskGraph(JSONObject jsonElement) throws CsException{
        super(ElementType.TaskGraph, jsonElement);

        fenceInfo = BaseObjCreator.createFenceInfo(jsonElement);
        // For a Point, Polyline or Polygon type, the matching symbol builder is used; any other
        // type leaves symbol null.
        int geom_type = FastJsonUtil.getInteger(jsonElement, "geom_type");
        GeometryType geometryType = GeometryType.convertFromValue(geom_type);
        switch(geometryType){
            case Point:
                symbol = BaseObjCreator.createPointSymbol(jsonElement);
                break;
            case Polyline:
                symbol = BaseObjCreator.createPolylineSymbol(jsonElement);
                break;
            case Polygon:
                symbol = BaseObjCreator.createPolygonSymbol(jsonElement);
                break;
            default:
                break;
        }

        // The geometry comes from the nested "geometry" object, while the fence and symbol are
        // read from the top-level element.
        JSONObject jsonGeometry = jsonElement.getJSONObject("geometry");
        geometry = BaseObjCreator.createGeometry(jsonGeometry);

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order geometry, fence, symbol must match both readers below.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.geometry, flags);
        dest.writeParcelable(this.fenceInfo, flags);
        dest.writeParcelable(this.symbol, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.geometry = source.readParcelable(Geometry.class.getClassLoader());
        this.fenceInfo = source.readParcelable(FenceInfo.class.getClassLoader());
        this.symbol = source.readParcelable(MapSymbol.class.getClassLoader());
    }

    /**
     * Used by CREATOR, it reads the same fields in the same order as readFromParcel.
     */
    protected TaskGraph(Parcel in) {
        super(in);
        this.geometry = in.readParcelable(Geometry.class.getClassLoader());
        this.fenceInfo = in.readParcelable(FenceInfo.class.getClassLoader());
        this.symbol = in.readParcelable(MapSymbol.class.getClassLoader());
    }

    public static final Parcelable.Creator<TaskGraph> CREATOR = new Parcelable.Creator<TaskGraph>() {
        @Override
        public TaskGraph createFromParcel(Parcel source) {
            return new TaskGraph(source);
        }

        @Override
        public TaskGraph[] newArray(int size) {
            return new TaskGraph[size];
        }
    };
}
