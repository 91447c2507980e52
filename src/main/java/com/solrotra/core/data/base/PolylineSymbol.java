/*
 * Describes how a line is drawn: a width and a stroke type, on top of the colour and alpha kept by
 * the parent symbol. Constructors set any subset of these; fields they skip keep width 1 and a
 * solid stroke. Reading JSON picks up only the width, from the "weight" key of the "style" object,
 * and toJson writes weight, stroke colour and opacity but not the stroke type. The Parcel form is
 * the parent state, then the width, then the stroke type's ordinal.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;

import java.util.Objects;

/**
 * 线条渲染对象，在地图上显示
 */
public class PolylineSymbol extends MapSymbol {
    /**
     * Width 1 is used when a constructor gets no width, and it is passed to the JSON lookup as the
     * current value.
     */
    public int width = 1;
    public StrokeType strokeType = StrokeType.SolidLine;

    public PolylineSymbol(Color fillColor) {
        super(fillColor);
    }

    public PolylineSymbol(int width, Color fillColor) {
        super(fillColor);
        this.width = width;
    }

    public PolylineSymbol(int width, StrokeType strokeType, Color fillColor) {
        super(fillColor);
        this.width = width;
        this.strokeType = strokeType;
    }

    public PolylineSymbol(int width, Color fillColor, float alpha) {
        super(fillColor, alpha);
        this.width = width;
    }

    public PolylineSymbol(int width, StrokeType strokeType, Color fillColor, float alpha) {
        super(fillColor, alpha);
        this.width = width;
        this.strokeType = strokeType;
    }

    public PolylineSymbol(JSONObject jsonElement) {
        super(jsonElement);
        JSONObject style = FastJsonUtil.getJSONObject(jsonElement, "style");
        // Only the width is read here, so the stroke type stays SolidLine whatever the JSON holds.
        this.width = FastJsonUtil.getInteger(style, "weight", width);
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        jsonObject.put("weight", this.width);
        // The line colour comes from the inherited fill colour but is written under the stroke
        // key.
        jsonObject.put("strokeColor", this.fillColor.getValue());
        jsonObject.put("strokeOpacity", this.alpha);
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.width);
        // A null stroke type is written as -1; otherwise the ordinal is used, 0 for SolidLine and
        // 1 for DottedLine, so reordering the enum changes what stored parcels mean.
        dest.writeInt(this.strokeType == null ? -1 : this.strokeType.ordinal());
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.width = source.readInt();
        int tmpStrokeType = source.readInt();
        // -1 turns back into null, and any other value indexes the enum constants.
        this.strokeType = tmpStrokeType == -1 ? null : StrokeType.values()[tmpStrokeType];
    }

    protected PolylineSymbol(Parcel in) {
        super(in);
        this.width = in.readInt();
        int tmpStrokeType = in.readInt();
        this.strokeType = tmpStrokeType == -1 ? null : StrokeType.values()[tmpStrokeType];
    }

    public static final Parcelable.Creator<PolylineSymbol> CREATOR = new Parcelable.Creator<PolylineSymbol>() {
        @Override
        public PolylineSymbol createFromParcel(Parcel source) {
            return new PolylineSymbol(source);
        }

        @Override
        public PolylineSymbol[] newArray(int size) {
            return new PolylineSymbol[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        PolylineSymbol that = (PolylineSymbol) o;
        // Two symbols are equal only when the parent fields match and width and stroke type also
        // match.
        return width == that.width && strokeType == that.strokeType && super.equals(that);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), width, strokeType);
    }
}
