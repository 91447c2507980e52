/*
 * Holds one monitoring report parsed from JSON: an id, a report time, a data type and the
 * monitored items. Items are built one per element of the "data" array by MonitorItem's JSON
 * constructor. Getters and setters expose every field except uid, which appears only in toString
 * and the parcel. writeToParcel and both readers handle uid, items, time and type in that order.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MonitorReport implements Parcelable {
    private String uid;
    private List<MonitorItem> monitorItems;
    private DateTime reportTime;
    private String dataType;

    /**
     * Package-private, so it is fed one JSON element by code in this package.
     */
    MonitorReport(JSONObject element) {
        uid = FastJsonUtil.getString(element, "_id");
        long time = FastJsonUtil.getLong(element, "dateTime");
        dataType = FastJsonUtil.getString(element, "dataType");
        // The "dateTime" value is read as a long number and wrapped in DateTime.
        reportTime = new DateTime(time);
        JSONArray jaData = FastJsonUtil.getJSONArray(element, "data");
        // A missing or empty "data" array leaves monitorItems null rather than an empty list.
        if (jaData != null && jaData.size() > 0) {
            monitorItems = new ArrayList<>();
            for (int i = 0; i < jaData.size(); i++) {
                monitorItems.add(new MonitorItem(jaData.getJSONObject(i)));
            }
        }
    }

    public List<MonitorItem> getMonitorItems() {
        return monitorItems;
    }

    public void setMonitorItems(List<MonitorItem> monitorItems) {
        this.monitorItems = monitorItems;
    }

    public DateTime getReportTime() {
        return reportTime;
    }

    public void setReportTime(DateTime reportTime) {
        this.reportTime = reportTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        // The item list is left out of this text.
        return "MonitorReport{" +
                "uid='" + uid + '\'' +
                ", reportTime=" + reportTime +
                ", dataType='" + dataType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        // writeList tags each element with its type, so items are restored below with
        // MonitorItem's class loader.
        dest.writeList(this.monitorItems);
        dest.writeParcelable(this.reportTime, flags);
        dest.writeString(this.dataType);
    }

    public void readFromParcel(Parcel source) {
        this.uid = source.readString();
        // readList appends into an existing list, so a fresh one is made first. A report whose
        // items were null therefore comes back with an empty list.
        this.monitorItems = new ArrayList<>();
        source.readList(this.monitorItems, MonitorItem.class.getClassLoader());
        this.reportTime = source.readParcelable(DateTime.class.getClassLoader());
        this.dataType = source.readString();
    }

    protected MonitorReport(Parcel in) {
        this.uid = in.readString();
        // A fresh list is made here for the same reason as in readFromParcel.
        this.monitorItems = new ArrayList<>();
        in.readList(this.monitorItems, MonitorItem.class.getClassLoader());
        this.reportTime = in.readParcelable(DateTime.class.getClassLoader());
        this.dataType = in.readString();
    }

    public static final Creator<MonitorReport> CREATOR = new Creator<MonitorReport>() {
        @Override
        public MonitorReport createFromParcel(Parcel source) {
            return new MonitorReport(source);
        }

        @Override
        public MonitorReport[] newArray(int size) {
            return new MonitorReport[size];
        }
    };
}
