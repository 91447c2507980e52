/*
 * A FeatureSet whose elements are member features, built from JSON or from a parcel.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.system.error.CsException;

/**
 * A member role: the feature set that members belong to.
 */
public class MemberRole extends FeatureSet {

    /**
     * Pairs the MemberRole element type with the Member feature type.
     */
    MemberRole(JSONObject jsonObject) throws CsException {
        super(ElementType.MemberRole, FeatureType.Member, jsonObject);
    }

    protected MemberRole(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds a MemberRole through the Parcel constructor.
     */
    public static final Parcelable.Creator<MemberRole> CREATOR = new Parcelable.Creator<MemberRole>() {
        @Override
        public MemberRole createFromParcel(Parcel source) {
            return new MemberRole(source);
        }

        @Override
        public MemberRole[] newArray(int size) {
            return new MemberRole[size];
        }
    };
}
