package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.system.error.CsException;

/**
 * A member of the organization, as the member query answers it. Its set is the member role held
 * in "type".
 */
public class MemberFeature extends Feature {

    MemberFeature(JSONObject jsonObject) throws CsException {
        super(ElementType.MemberFeature, FeatureType.Member, jsonObject);
    }

    protected MemberFeature(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MemberFeature> CREATOR = new Parcelable.Creator<MemberFeature>() {
        @Override
        public MemberFeature createFromParcel(Parcel source) {
            return new MemberFeature(source);
        }

        @Override
        public MemberFeature[] newArray(int size) {
            return new MemberFeature[size];
        }
    };
}
