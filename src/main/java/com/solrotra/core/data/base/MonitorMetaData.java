package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One monitored value of a product's monitor config: an element of "equipment_monitor_objects",
 * bound by fastjson through the public fields and the no-arg constructor.
 */
public class MonitorMetaData implements Parcelable {
    /**
     * 数据标识
     */
    public String key;
    /**
     * 数据名称
     */
    public String name;
    /**
     * 计量单位
     */
    public String unit;

    public MonitorMetaData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.unit);
    }

    protected MonitorMetaData(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.unit = in.readString();
    }

    public static final Parcelable.Creator<MonitorMetaData> CREATOR = new Parcelable.Creator<MonitorMetaData>() {
        @Override
        public MonitorMetaData createFromParcel(Parcel source) {
            return new MonitorMetaData(source);
        }

        @Override
        public MonitorMetaData[] newArray(int size) {
            return new MonitorMetaData[size];
        }
    };
}
