/*
 * Holds an application's model type, taken from the numeric "model_id" of its JSON and carried
 * through a Parcel as the enum's ordinal.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;

/**
 * 应用模型
 */
public class Model implements Parcelable {
    private ModelType type;

    /**
     * Reads "model_id" from the whole application JSON. A missing or unknown code gives Custom.
     */
    Model(JSONObject jsonObject) {
        // convertFromValue falls back to Custom, so a Model built from JSON always has a type;
        // only the Parcel path can give null.
        this.type = ModelType.convertFromValue(FastJsonUtil.getInteger(jsonObject, "model_id"));
    }

    public ModelType getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as an ordinal, with -1 for null.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    protected Model(Parcel in) {
        int tmpType = in.readInt();
        // Reverses writeToParcel by indexing values() with the ordinal, so reordering ModelType
        // changes what old parcels read back as; ordinal 7 is Custom, whose code is 0.
        this.type = tmpType == -1 ? null : ModelType.values()[tmpType];
    }

    public static final Parcelable.Creator<Model> CREATOR = new Parcelable.Creator<Model>() {
        @Override
        public Model createFromParcel(Parcel source) {
            return new Model(source);
        }

        @Override
        public Model[] newArray(int size) {
            return new Model[size];
        }
    };
}
