/*
 * Holds an image's type, location and file name, and turns it into a JSON picture entry or an
 * Android parcel.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * 图片
 */
public class Image implements Parcelable {
    /**
     * May be null; the parcel code writes and reads that case as -1.
     */
    public ImageType type;

    /**
     * The image's URL, or for Base64BMP its Base64 data.
     */
    private String url;

    private String fileName;

    public Image(ImageType type, String url, String fileName) {
        this.type = type;
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * One "_pictures" entry: {"name", "data"} for a Base64BMP image, {"name", "url"} otherwise.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", fileName);
        // Calling equals on the constant handles a null type, which then falls to the "url"
        // branch.
        if (ImageType.Base64BMP.equals(type)) {
            jsonObject.put("data", url);
        } else {
            jsonObject.put("url", url);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is stored as an ordinal, with -1 for null.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.url);
        dest.writeString(this.fileName);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them: type, url, fileName.
     */
    protected Image(Parcel in) {
        int tmpType = in.readInt();
        // Any value other than -1 indexes ImageType.values(), so the writer and the reader need
        // the same enum order.
        this.type = tmpType == -1 ? null : ImageType.values()[tmpType];
        this.url = in.readString();
        this.fileName = in.readString();
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
