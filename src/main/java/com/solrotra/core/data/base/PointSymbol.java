/*
 * Style for point features that adds an icon, a size defaulting to 35 and a rotation angle to the
 * fill color and opacity of MapSymbol. Constructors cover combinations of these values, a GeoJSON
 * feature whose style describes the icon, or a parcel. toJson extends the parent's style object
 * with rotation and icon id. writeToParcel appends icon, size and angle after the parent's fields,
 * and both readers take them back in that order.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

/**
 * @description: 空间数据 - 点要素
 * 要素绘制可以根据个人喜好绘制
 * 也可以通过geojson的style属性配置相关绘制规则
 */
public class PointSymbol extends MapSymbol {


    public Icon mapSign;
    public int size = 35;
    /**
     * 角度
     */
    public int angle = 0;

    /**
     * Size stays at 35 and angle at 0.
     */
    public PointSymbol(Icon mapSign,Color fillColor) {
        super(fillColor);
        this.mapSign = mapSign;
    }

    public PointSymbol(Icon mapSign, int size, Color fillColor) {
        super(fillColor);
        this.mapSign = mapSign;
        this.size = size;
    }

    /**
     * Only this constructor and the last one pass alpha; the others keep the parent default of 1.
     */
    public PointSymbol(Icon mapSign, int size, Color fillColor, float alpha) {
        super(fillColor, alpha);
        this.mapSign = mapSign;
        this.size = size;
    }

    public PointSymbol(Icon mapSign, int size, int angle, Color fillColor) {
        super(fillColor);
        this.mapSign = mapSign;
        this.size = size;
        this.angle = angle;
    }

    public PointSymbol(Icon mapSign, int size, int angle, Color fillColor, float alpha) {
        super(fillColor, alpha);
        this.mapSign = mapSign;
        this.size = size;
        this.angle = angle;
    }

    /**
     * super(jo) reads fillColor and alpha first. Unlike the parent, this constructor requires a
     * "style" object. A failure building the icon, such as a missing icon id, is thrown on.
     * "rotate" and size are not read back from JSON.
     */
    public PointSymbol(JSONObject jo) throws CsException {
        super(jo);
        JSONObject obj = jo.getJSONObject("style");
        if (obj == null) {
            throw new CsException(ErrorMessageFacts.nullStyle());
        }
        // The icon is built from the same style object the parent already read the fill values
        // from.
        this.mapSign = BaseObjCreator.createIcon(obj);
    }

    @Override
    public JSONObject toJson() {
        // mapSign must be non-null or getId throws. size is not written.
        JSONObject jsonStyle = super.toJson();
        jsonStyle.put("rotate", angle);
        jsonStyle.put("id", mapSign.getId());
        return jsonStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields must go first, matching super.readFromParcel and super(in) in the two
        // readers.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mapSign, flags);
        dest.writeInt(this.size);
        dest.writeInt(this.angle);
    }

    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mapSign = source.readParcelable(Icon.class.getClassLoader());
        this.size = source.readInt();
        this.angle = source.readInt();
    }

    protected PointSymbol(Parcel in) {
        // super(in) consumes fill color and alpha before the icon is read.
        super(in);
        this.mapSign = in.readParcelable(Icon.class.getClassLoader());
        this.size = in.readInt();
        this.angle = in.readInt();
    }

    /**
     * Android finds this field by name when it unparcels a PointSymbol, and it rebuilds through
     * the protected parcel constructor.
     */
    public static final Creator<PointSymbol> CREATOR = new Creator<PointSymbol>() {
        @Override
        public PointSymbol createFromParcel(Parcel source) {
            return new PointSymbol(source);
        }

        @Override
        public PointSymbol[] newArray(int size) {
            return new PointSymbol[size];
        }
    };
}
