/*
 * Serves as the base for features that belong to a feature set. It adds the owning set's id and
 * name, taken from the type and type_name keys, and a feature type supplied by the subclass. Its
 * toEdits adds the set id as _type after the element edits, and its parcel methods append the set
 * info and the type ordinal after the element data.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.task.Edit;

import java.util.List;

public class Feature extends Element implements Parcelable {
    public CommonInfo featureSetInfo;

    Feature(ElementType elementType,FeatureType featureType, JSONObject jsonObject) throws CsException {
        super(elementType,jsonObject);

        this.featureType = featureType;
        // Here type holds the owning set's id, not the feature type, which comes from the
        // constructor argument.
        long featureSetId = FastJsonUtil.getLong(jsonObject, "type");
        String featureSetName = FastJsonUtil.getString(jsonObject,"type_name");
        featureSetInfo = new CommonInfo(featureSetId,featureSetName);
    }

    protected FeatureType featureType;

    @Override
    public String toString() {
        return "Feature{" +
                "featureSetInfo=" + featureSetInfo +
                ", featureType=" + featureType +
                ", id=" + id +
                ", elementType=" + elementType +
                ", name='" + name + '\'' +
                ", description='" + remark + '\'' +
                ", createTime=" + createTime +
                ", creator=" + creator +
                ", updateTime=" + updateTime +
                ", updater=" + updater +
                ", icon=" + icon +
                ", id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.featureSetInfo, flags);
        // A null type is written as -1, otherwise as its ordinal, so reordering the FeatureType
        // constants changes what stored ordinals decode to.
        dest.writeInt(this.featureType == null ? -1 : this.featureType.ordinal());
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.featureSetInfo = source.readParcelable(CommonInfo.class.getClassLoader());
        int tmpFeatureType = source.readInt();
        // Maps -1 back to null and any other value to the constant at that ordinal.
        this.featureType = tmpFeatureType == -1 ? null : FeatureType.values()[tmpFeatureType];
    }

    protected Feature(Parcel in) {
        super(in);
        this.featureSetInfo = in.readParcelable(CommonInfo.class.getClassLoader());
        int tmpFeatureType = in.readInt();
        this.featureType = tmpFeatureType == -1 ? null : FeatureType.values()[tmpFeatureType];
    }

    @Override
    public List<Edit> toEdits() {
        List<Edit> edits = super.toEdits();
        // Dereferences featureSetInfo, which the JSON constructor always sets.
        edits.add(new Edit("_type",featureSetInfo.id));

        return  edits;
    }
}
