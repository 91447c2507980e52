/*
 * Holds an element's id and name, built from JSON or from given values. It turns them into "_id"
 * and "_name" edits and moves them through parcels. Both readFromParcel and the Parcel constructor
 * read back what writeToParcel wrote, in the same order.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.task.Edit;
import com.solrotra.core.task.IApiEdit;

import java.util.ArrayList;
import java.util.List;

/**
 * The id and name every element carries. It is also used alone for creators, updaters, owners and
 * the set a feature belongs to.
 */
public class CommonInfo implements Parcelable, IApiEdit {
    protected long id;

    protected String name;

    /**
     * Reads the "id" and "name" keys of the server JSON.
     */
    CommonInfo(JSONObject jsonObject) {
        this.id = FastJsonUtil.getLong(jsonObject, "id");
        this.name = FastJsonUtil.getString(jsonObject, "name");
    }

    CommonInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CommonInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * The list is mutable: subclasses add their own edits after the id and name.
     */
    @Override
    public List<Edit> toEdits() {
        List<Edit> edits = new ArrayList<>();
        // Id comes before name, and subclass edits are added after these two.
        edits.add(new Edit("_id", id));
        edits.add(new Edit("_name", name));
        return edits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long then string must match both readers below.
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    /**
     * Refills an existing object from a parcel, unlike the constructor, which makes a new one.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.name = source.readString();
    }

    protected CommonInfo(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Always builds a plain CommonInfo from the parcel.
     */
    public static final Parcelable.Creator<CommonInfo> CREATOR = new Parcelable.Creator<CommonInfo>() {
        @Override
        public CommonInfo createFromParcel(Parcel source) {
            return new CommonInfo(source);
        }

        @Override
        public CommonInfo[] newArray(int size) {
            return new CommonInfo[size];
        }
    };
}
