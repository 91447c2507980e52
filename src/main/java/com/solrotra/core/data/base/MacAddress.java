/*
 * Normalizes a MAC address string into a bare uppercase form and a colon-separated display form,
 * and carries both through Android parcels. The public constructor derives both fields. The parcel
 * constructor and readFromParcel restore them as stored, in the order writeToParcel wrote them.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

public class MacAddress implements Parcelable {
    public String value;
    public String formatString;

    public MacAddress(String macAddr) {
        // Case is folded first, then colon and hyphen separators are stripped, so
        // "aa-bb-cc-dd-ee-ff" becomes "AABBCCDDEEFF".
        macAddr = macAddr.toUpperCase();
        macAddr = macAddr.replace(":", "");
        macAddr = macAddr.replace("-", "");
        value = macAddr;
        initformatString();
    }

    private void initformatString() {
        StringBuilder builder = new StringBuilder();
        // The separator is empty before the first pair, so the result has no leading colon.
        String split = "";
        // Reads exactly twelve characters in pairs. A shorter value makes substring throw, and
        // characters past the twelfth are dropped. "AABBCCDDEEFF" gives "AA:BB:CC:DD:EE:FF".
        for (int i = 0; i < 12; i += 2) {
            builder.append(split).append(value.substring(i, 2 + i));
            split = ":";
        }
        formatString = builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.formatString);
    }

    public void readFromParcel(Parcel source) {
        this.value = source.readString();
        this.formatString = source.readString();
    }

    protected MacAddress(Parcel in) {
        this.value = in.readString();
        this.formatString = in.readString();
    }

    public static final Creator<MacAddress> CREATOR = new Creator<MacAddress>() {
        @Override
        public MacAddress createFromParcel(Parcel source) {
            return new MacAddress(source);
        }

        @Override
        public MacAddress[] newArray(int size) {
            return new MacAddress[size];
        }
    };
}
