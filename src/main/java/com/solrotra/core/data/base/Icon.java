/*
 * Icon record built from JSON into an id, name, category id and name, SVG markup and a fill Color.
 * toStyleJson reduces it to a style object holding the id, the color value and a fixed opacity and
 * rotation. It is parcelable with its Color nested and cloneable as a shallow copy. Equality uses
 * id, name, SVG data and color.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

import java.util.Objects;

public class Icon implements Parcelable, Cloneable {
    private long id;
    private String name;
    private long sortId;
    private String sortName;
    private String svgData;
    private Color color;

    Icon(JSONObject jsonIcon) throws CsException {
        // fastjson's getLong returns null for an absent or null "id", which is rejected with
        // CsException before any field is read.
        Long lid = jsonIcon.getLong("id");
        if (lid == null) {
            throw new CsException(ErrorMessageFacts.nullIconId());
        }
        this.id = FastJsonUtil.getLong(jsonIcon, "id");
        this.svgData = FastJsonUtil.getString(jsonIcon, "data");
        this.name = FastJsonUtil.getString(jsonIcon, "name");
        // sortId is read from the "type" key, the same key IconSet.queryIcon filters on with a
        // set's id.
        this.sortId = FastJsonUtil.getLong(jsonIcon, "type");
        this.sortName = FastJsonUtil.getString(jsonIcon, "typeName");
        String fillColor = FastJsonUtil.getString(jsonIcon, "fillColor");
        // The string constructor does a reverse lookup, so a fill color ColorParser doesn't know
        // becomes Custom/L1 and keeps the raw string.
        this.color = new Color(fillColor);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSortName() {
        return sortName;
    }

    public String getSvgData() {
        return svgData;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return "Icon{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", sortName='" + sortName + '\'' +
                '}';
    }

    /**
     * Needs a non-null color. Only the id travels, not the SVG data, and opacity 1 and rotation 0
     * are fixed.
     */
    public JSONObject toStyleJson() {
        JSONObject style = new JSONObject();
        style.put("id", this.id);
        style.put("fillColor", this.color.getValue());
        style.put("fillOpacity", 1);
        style.put("rotate", 0);

        return style;
    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.sortId);
        dest.writeString(this.sortName);
        dest.writeString(this.svgData);
        // The Color is nested through its own CREATOR; readers load it with Color's class loader,
        // and a null color round-trips as null.
        dest.writeParcelable(this.color, flags);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.name = source.readString();
        this.sortId = source.readLong();
        this.sortName = source.readString();
        this.svgData = source.readString();
        this.color = source.readParcelable(Color.class.getClassLoader());
    }

    protected Icon(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.sortId = in.readLong();
        this.sortName = in.readString();
        this.svgData = in.readString();
        this.color = in.readParcelable(Color.class.getClassLoader());
    }

    public static final Parcelable.Creator<Icon> CREATOR = new Parcelable.Creator<Icon>() {
        @Override
        public Icon createFromParcel(Parcel source) {
            return new Icon(source);
        }

        @Override
        public Icon[] newArray(int size) {
            return new Icon[size];
        }
    };

    //endregion

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy: the clone shares this Color instance, so setLevel on
        // one icon's color changes the other's.
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        // sortId and sortName are left out of equality and hashing; color compares by its string
        // value.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Icon icon = (Icon) o;
        return id == icon.id &&
                Objects.equals(name, icon.name) &&
                Objects.equals(svgData, icon.svgData) &&
                Objects.equals(color, icon.color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, svgData, color);
    }
}
