/*
 * Polygon style made of the MapSymbol fill color and opacity plus an outline, a fill type
 * defaulting to PureColor and a fill angle. The outline is a PolylineSymbol. The simple
 * constructors give it the fill color, while the GeoJSON constructor parses it from the stroke
 * keys of the same style object. toJson and the parcel methods extend the parent's output. The
 * parcel stores fillType by ordinal, with -1 for null.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;

import java.util.Objects;

/**
 * 面样式
 */
public class PolygonSymbol extends MapSymbol {

    /**
     * 线样式
     */
    public PolylineSymbol strokeSymbol;
    /**
     * 输出面样式
     */
    public FillType fillType = FillType.PureColor;
    /**
     * 输出面填充角度
     */
    public int angle = 0;

    public PolygonSymbol(Color fillColor) {
        super(fillColor);
        // The outline reuses the fill color.
        strokeSymbol = new PolylineSymbol(fillColor);
    }

    public PolygonSymbol(Color fillColor, float alpha) {
        super(fillColor, alpha);
        // The outline gets the fill color but not the alpha passed in.
        strokeSymbol = new PolylineSymbol(fillColor);
    }

    public PolygonSymbol(Color fillColor, float alpha, PolylineSymbol strokeSymbol, FillType fillType, int angle) {
        super(fillColor, alpha);
        this.strokeSymbol = strokeSymbol;
        this.fillType = fillType;
        this.angle = angle;
    }

    public PolygonSymbol(JSONObject geojsonObj) {
        super(geojsonObj);
        // 边框样式由 stroke* 属性改写为 fill* 属性后交给 PolylineSymbol 解析
        JSONObject styleObj = FastJsonUtil.getJSONObject(geojsonObj, "style");
        // This changes the caller's JSON in place: afterwards its style fillColor and fillOpacity
        // hold the stroke values. The parent has already read the real fill values, so super must
        // run first. The style object must exist, or put throws.
        styleObj.put("fillColor", styleObj.getString("strokeColor"));
        // getFloatValue yields 0 when "strokeOpacity" is absent, so the outline opacity becomes 0.
        styleObj.put("fillOpacity", styleObj.getFloatValue("strokeOpacity"));
        geojsonObj.put("style", styleObj);
        strokeSymbol = new PolylineSymbol(geojsonObj);
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        // The outline is written back under the stroke keys, reversing the constructor's rewrite.
        // strokeSymbol must be non-null here.
        jsonObject.put("weight", strokeSymbol.width);
        jsonObject.put("strokeColor", strokeSymbol.fillColor.getValue());
        jsonObject.put("strokeOpacity", strokeSymbol.alpha);
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.strokeSymbol, flags);
        // Storing the ordinal ties saved parcels to the declared order of FillType; -1 marks null.
        dest.writeInt(this.fillType == null ? -1 : this.fillType.ordinal());
        dest.writeInt(this.angle);
    }

    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.strokeSymbol = source.readParcelable(PolylineSymbol.class.getClassLoader());
        int tmpFillType = source.readInt();
        // Reverses the ordinal encoding, with -1 restoring null.
        this.fillType = tmpFillType == -1 ? null : FillType.values()[tmpFillType];
        this.angle = source.readInt();
    }

    protected PolygonSymbol(Parcel in) {
        super(in);
        this.strokeSymbol = in.readParcelable(PolylineSymbol.class.getClassLoader());
        int tmpFillType = in.readInt();
        this.fillType = tmpFillType == -1 ? null : FillType.values()[tmpFillType];
        this.angle = in.readInt();
    }

    public static final Creator<PolygonSymbol> CREATOR = new Creator<PolygonSymbol>() {
        @Override
        public PolygonSymbol createFromParcel(Parcel source) {
            return new PolygonSymbol(source);
        }

        @Override
        public PolygonSymbol[] newArray(int size) {
            return new PolygonSymbol[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PolygonSymbol that = (PolygonSymbol) o;
        // super.equals also checks the fill color, alpha and the exact class.
        return angle == that.angle &&
                Objects.equals(strokeSymbol, that.strokeSymbol) &&
                fillType == that.fillType && super.equals(o);
    }

    @Override
    public int hashCode() {
        // Parent fields are left out of the hash. Equal objects still hash alike, since they agree
        // on these three fields.
        return Objects.hash(strokeSymbol, fillType, angle);
    }
}
