/*
 * Serves as the base for feature sets, adding a feature type chosen by the subclass to the element
 * data and making the inherited icon settable. The type travels through parcels as its ordinal, or
 * -1 for null, written after the element data and read back in the same order.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.system.error.CsException;

public class FeatureSet extends Element implements Parcelable {
    protected FeatureType featureType;

    FeatureSet(ElementType elementType,FeatureType featureType, JSONObject jsonObject) throws CsException {
        super(elementType,jsonObject);

        this.featureType = featureType;
    }

    public void setIcon(Icon icon) {
        // Sets the icon field declared in the superclass.
        this.icon = icon;
    }

    @Override
    public String toString() {
        return super.toString() + '\n'+"FeatureSet{" +
                "featureType=" + featureType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.featureType == null ? -1 : this.featureType.ordinal());
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        int tmpFeatureType = source.readInt();
        this.featureType = tmpFeatureType == -1 ? null : FeatureType.values()[tmpFeatureType];
    }

    protected FeatureSet(Parcel in) {
        super(in);
        int tmpFeatureType = in.readInt();
        this.featureType = tmpFeatureType == -1 ? null : FeatureType.values()[tmpFeatureType];
    }
}
