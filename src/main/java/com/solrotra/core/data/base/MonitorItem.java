/*
 * Holds one monitored value of a device report, with its name, value and unit as strings, and
 * carries them through Android parcels.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;

/**
 * One monitored value of a device report: an element of the report's "data" array.
 */
public class MonitorItem implements Parcelable {
    /**
     * 数据名称
     */
    public String name;
    /**
     * 数据值
     */
    public String value;
    /**
     * 计量单位
     */
    public String unit;

    /**
     * Each field is read from its own key; all three are kept as strings, so a numeric value is
     * not parsed here.
     */
    MonitorItem(JSONObject jsonObject) {
        this.name = FastJsonUtil.getString(jsonObject, "name");
        this.value = FastJsonUtil.getString(jsonObject, "value");
        this.unit = FastJsonUtil.getString(jsonObject, "unit");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.unit);
    }

    /**
     * Must read name, value and unit in the same order that writeToParcel wrote them, or the
     * fields swap.
     */
    protected MonitorItem(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.unit = in.readString();
    }

    public static final Parcelable.Creator<MonitorItem> CREATOR = new Parcelable.Creator<MonitorItem>() {
        @Override
        public MonitorItem createFromParcel(Parcel source) {
            return new MonitorItem(source);
        }

        @Override
        public MonitorItem[] newArray(int size) {
            return new MonitorItem[size];
        }
    };
}
