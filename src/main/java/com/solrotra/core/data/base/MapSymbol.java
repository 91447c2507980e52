/*
 * Abstract base for map feature styles, holding a fill color and an opacity from 0 to 1.
 * Subclasses build it from explicit values, from a GeoJSON feature's "style" object, or from a
 * parcel. They chain toJson, writeToParcel and readFromParcel through super, so these fill fields
 * come first. equals and hashCode compare only these two fields and require the exact same runtime
 * class.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;

import java.util.Objects;

/**
 * @description: 空间数据 - 几何对象基类
 * 要素绘制可以根据个人喜好绘制
 * 也可以通过geojson的style属性配置相关绘制规则
 */
abstract public class MapSymbol implements IBaseData, Parcelable {
    /**
     * 颜色
     */
    public Color fillColor;
    /**
     * 透明度 [0,1]
     */
    public float alpha = 1;


    protected MapSymbol(Color fillColor) {
        this.fillColor = fillColor;
    }

    protected MapSymbol(Color fillColor, float alpha) {
        this.fillColor = fillColor;
        this.alpha = alpha;
    }

    protected MapSymbol(JSONObject geojsonObj) {
        // Without a "style" object, fillColor stays null and alpha keeps its default of 1.
        JSONObject obj = geojsonObj.getJSONObject("style");
        if (obj != null) {
            String strColor = obj.getString("fillColor");
            this.fillColor = new Color(strColor);
            // The current alpha, 1, is passed as the fallback used when "fillOpacity" is absent.
            this.alpha = FastJsonUtil.getFloat(obj, "fillOpacity", this.alpha);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonStyle = new JSONObject();
        // fillColor must be set here. The result is a style object only, not a whole feature.
        jsonStyle.put("fillColor", fillColor.getValue());
        jsonStyle.put("fillOpacity", alpha);
        return jsonStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses write their own fields after these two and read them back in the same order.
        dest.writeParcelable(this.fillColor, flags);
        dest.writeFloat(this.alpha);
    }

    public void readFromParcel(Parcel source) {
        this.fillColor = source.readParcelable(Color.class.getClassLoader());
        this.alpha = source.readFloat();
    }

    protected MapSymbol(Parcel in) {
        this.fillColor = in.readParcelable(Color.class.getClassLoader());
        this.alpha = in.readFloat();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MapSymbol mapSymbol = (MapSymbol) o;
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
        return Float.compare(mapSymbol.alpha, alpha) == 0 &&
                Objects.equals(fillColor, mapSymbol.fillColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fillColor, alpha);
    }
}
