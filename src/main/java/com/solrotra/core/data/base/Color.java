/*
 * Color value that pairs a palette position, a Ribbon and a RibbonLevel, with the string
 * ColorParser maps it to. Constructors and setters that take a ribbon or level look the string up
 * from the pair. The package-private string constructor does the reverse lookup and falls back to
 * Custom at L1 when ColorParser finds no ribbon. Equality and hashing use value alone.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Color implements Parcelable {
    /**
     * GeekBlue at L6 is the default pair that the no-arg constructor and the ribbon-only
     * constructor resolve.
     */
    private Ribbon ribbon = Ribbon.GeekBlue;
    private RibbonLevel level = RibbonLevel.L6;
    private String value;

    public Color() {
        value = ColorParser.getInstance().getValue(ribbon, level);
    }

    public Color(Ribbon ribbon) {
        this.ribbon = ribbon;
        this.value = ColorParser.getInstance().getValue(ribbon, level);
    }

    public Color(Ribbon ribbon, RibbonLevel ribbonLevel) {
        this.ribbon = ribbon;
        this.level = ribbonLevel;
        this.value = ColorParser.getInstance().getValue(ribbon, ribbonLevel);

    }

    /**
     * The level lookup result is discarded when no ribbon matches, so an unknown string always
     * ends as Custom/L1 with the raw string kept as value.
     */
    Color(String value) {
        this.value = value;
        this.ribbon = ColorParser.getInstance().getRibbon(value);
        this.level = ColorParser.getInstance().getLevel(value);
        if (this.ribbon == null) {
            ribbon = Ribbon.Custom;
            level = RibbonLevel.L1;
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Recomputes value from the new ribbon and the current level, so on a Custom color the raw
     * string is replaced by ColorParser's result for that pair.
     */
    public void setRibbon(Ribbon ribbon) {
        this.ribbon = ribbon;
        this.value = ColorParser.getInstance().getValue(ribbon, level);
    }

    public void setLevel(RibbonLevel level) {
        this.level = level;
        this.value = ColorParser.getInstance().getValue(ribbon, level);
    }

    public RibbonLevel getLevel() {
        return level;
    }

    public Ribbon getRibbon() {
        return ribbon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums go in as ordinals with -1 for null; both readers below must read ribbon, level and
        // value in this order.
        dest.writeInt(this.ribbon == null ? -1 : this.ribbon.ordinal());
        dest.writeInt(this.level == null ? -1 : this.level.ordinal());
        dest.writeString(this.value);
    }

    public void readFromParcel(Parcel source) {
        int tmpRibbon = source.readInt();
        this.ribbon = tmpRibbon == -1 ? null : Ribbon.values()[tmpRibbon];
        int tmpLevel = source.readInt();
        this.level = tmpLevel == -1 ? null : RibbonLevel.values()[tmpLevel];
        this.value = source.readString();
    }

    protected Color(Parcel in) {
        int tmpRibbon = in.readInt();
        this.ribbon = tmpRibbon == -1 ? null : Ribbon.values()[tmpRibbon];
        int tmpLevel = in.readInt();
        this.level = tmpLevel == -1 ? null : RibbonLevel.values()[tmpLevel];
        this.value = in.readString();
    }

    public static final Creator<Color> CREATOR = new Creator<Color>() {
        @Override
        public Color createFromParcel(Parcel source) {
            return new Color(source);
        }

        @Override
        public Color[] newArray(int size) {
            return new Color[size];
        }
    };

    /**
     * Only value is compared, so two colors with equal strings but different ribbon or level are
     * equal and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Color color = (Color) o;
        return Objects.equals(value, color.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
