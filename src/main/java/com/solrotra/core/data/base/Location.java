/*
 * Position record pairing a MapPoint with a DateTime, tagged with a location type and a time type
 * that both default to Normal. All four fields are public and mutable. Parceling nests the point
 * and the time through their own creators and stores the tags as ordinals.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable {
    /**
     * 位置 - 使用MapPoint作为地图坐标点
     */
    public MapPoint mapPoint;
    /**
     * 方位信息类型
     */
    public LocationType locationType = LocationType.Normal;
    /**
     * 信息触发或上报时间
     */
    public DateTime time;
    /**
     * 时间类型
     */
    public LocationTimeType timeType = LocationTimeType.Normal;

    /**
     * Leaves locationType and timeType at Normal.
     */
    public Location(MapPoint mapPoint, DateTime time) {
        this.mapPoint = mapPoint;
        this.time = time;
    }

    public Location(MapPoint mapPoint, LocationType locationType, DateTime time, LocationTimeType timeType) {
        this.mapPoint = mapPoint;
        this.locationType = locationType;
        this.time = time;
        this.timeType = timeType;
    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is mapPoint, locationType, time, timeType. Both readers must match it because a
        // Parcel carries no field names, and -1 stands for a null enum.
        dest.writeParcelable(this.mapPoint, flags);
        dest.writeInt(this.locationType == null ? -1 : this.locationType.ordinal());
        dest.writeParcelable(this.time, flags);
        dest.writeInt(this.timeType == null ? -1 : this.timeType.ordinal());
    }

    public void readFromParcel(Parcel source) {
        // Nested objects are read with their own class's loader so their CREATOR is found; a null
        // written by writeParcelable comes back as null.
        this.mapPoint = source.readParcelable(MapPoint.class.getClassLoader());
        int tmpLocationType = source.readInt();
        this.locationType = tmpLocationType == -1 ? null : LocationType.values()[tmpLocationType];
        this.time = source.readParcelable(DateTime.class.getClassLoader());
        int tmpTimeType = source.readInt();
        this.timeType = tmpTimeType == -1 ? null : LocationTimeType.values()[tmpTimeType];
    }

    /**
     * Used by CREATOR; mirrors readFromParcel step for step.
     */
    protected Location(Parcel in) {
        this.mapPoint = in.readParcelable(MapPoint.class.getClassLoader());
        int tmpLocationType = in.readInt();
        this.locationType = tmpLocationType == -1 ? null : LocationType.values()[tmpLocationType];
        this.time = in.readParcelable(DateTime.class.getClassLoader());
        int tmpTimeType = in.readInt();
        this.timeType = tmpTimeType == -1 ? null : LocationTimeType.values()[tmpTimeType];
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    //endregion


}
