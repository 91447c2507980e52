/*
 * Holds a millisecond timestamp and its text in the default pattern, computed once at
 * construction. value is public and writable, but formatString is not refreshed when it changes.
 * Each formatting call builds a new SimpleDateFormat in the default time zone.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;

public class DateTime implements Parcelable {

    public long value;
    /**
     * Changed only by the Parcel constructor, so instances built from a timestamp always use this
     * pattern.
     */
    private String pattern = "yyyy-MM-dd HH:mm:ss";
    public String formatString;

    public DateTime(long timestamp) {
        this.value = timestamp;
        this.formatString = this.toFormatString(pattern);
    }

    public String toFormatString() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            return simpleDateFormat.format(value);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, which becomes an
     * empty string; the no-argument overload does the same with the stored pattern.
     */
    public String toFormatString(String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(value);
        } catch (Exception e) {
            return "";
        }
    }

    //region  序列化
    protected DateTime(Parcel in) {
        // Reads value, pattern and formatString in the same order writeToParcel writes them.
        value = in.readLong();
        pattern = in.readString();
        formatString = in.readString();
    }

    public static final Parcelable.Creator<DateTime> CREATOR = new Parcelable.Creator<DateTime>() {
        @Override
        public DateTime createFromParcel(Parcel in) {
            return new DateTime(in);
        }

        @Override
        public DateTime[] newArray(int size) {
            return new DateTime[size];
        }
    };

    @Override
    public String toString() {
        return "DateTime{" +
                "value=" + value +
                ", pattern='" + pattern + '\'' +
                ", formatString='" + formatString + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.value);
        dest.writeString(this.pattern);
        dest.writeString(this.formatString);
    }
    //endregion

}
