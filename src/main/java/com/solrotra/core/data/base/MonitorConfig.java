/*
 * Parses a monitoring configuration: a data type string plus a list of monitor metadata entries,
 * each bound from JSON by fastjson's bean mapping. The list can be replaced through the setter.
 * Both fields travel through Android parcels in a fixed order: type first, then the list.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测配置
 */
public class MonitorConfig implements Parcelable {
    private String dataType;
    private List<MonitorMetaData> monitorMetaDatas;

    /**
     * Package-private, so only code in this package builds it from JSON.
     */
    MonitorConfig(JSONObject element) {
        dataType = FastJsonUtil.getString(element, "data_type");
        // The "equipment_monitor_objects" array is required; if it is absent, the size() call
        // below throws a NullPointerException.
        JSONArray monitorMetaDataJsonArr = element.getJSONArray("equipment_monitor_objects");
        monitorMetaDatas = new ArrayList<>();
        for (int i = 0; i < monitorMetaDataJsonArr.size(); i++) {
            // Each element is turned back into text and parsed into MonitorMetaData by property
            // name, so the JSON keys must match its fields.
            MonitorMetaData monitorMetaData = JSON.parseObject(monitorMetaDataJsonArr.getJSONObject(i).toJSONString(), MonitorMetaData.class);
            monitorMetaDatas.add(monitorMetaData);
        }
    }

    public List<MonitorMetaData> getMonitorMetaDatas() {
        return monitorMetaDatas;
    }

    public void setMonitorMetaDatas(List<MonitorMetaData> monitorMetaDatas) {
        this.monitorMetaDatas = monitorMetaDatas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dataType);
        // writeTypedList pairs with createTypedArrayList through MonitorMetaData.CREATOR. A null
        // list is written as a null marker and read back as null.
        dest.writeTypedList(this.monitorMetaDatas);
    }

    public void readFromParcel(Parcel source) {
        this.dataType = source.readString();
        this.monitorMetaDatas = source.createTypedArrayList(MonitorMetaData.CREATOR);
    }

    protected MonitorConfig(Parcel in) {
        this.dataType = in.readString();
        this.monitorMetaDatas = in.createTypedArrayList(MonitorMetaData.CREATOR);
    }

    public static final Creator<MonitorConfig> CREATOR = new Creator<MonitorConfig>() {
        @Override
        public MonitorConfig createFromParcel(Parcel source) {
            return new MonitorConfig(source);
        }

        @Override
        public MonitorConfig[] newArray(int size) {
            return new MonitorConfig[size];
        }
    };
}
