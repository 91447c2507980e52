package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Base of the application model data. json is the application's "model_options" object; the
 * subclasses read and edit it in place, and it is sent back whole as "_model_options".
 */
public abstract class ModelData implements Parcelable {
    protected JSONObject json;

    protected ModelType modelType;

    ModelData(JSONObject json, ModelType modelType) {
        this.json = json;
        this.modelType = modelType;
    }

    public ModelType getModelType() {
        return modelType;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // json goes as its text, null staying null; the model type by ordinal, with -1 for null.
        // Subclass fields follow.
        dest.writeString(this.json == null ? null : this.json.toJSONString());
        dest.writeInt(this.modelType == null ? -1 : this.modelType.ordinal());
    }

    public void readFromParcel(Parcel source) {
        this.json = JSON.parseObject(source.readString());
        int tmpModelType = source.readInt();
        this.modelType = tmpModelType == -1 ? null : ModelType.values()[tmpModelType];
    }

    protected ModelData(Parcel in) {
        this.json = JSON.parseObject(in.readString());
        int tmpModelType = in.readInt();
        this.modelType = tmpModelType == -1 ? null : ModelType.values()[tmpModelType];
    }
}
