/*
 * Geofence settings: a trigger type, radius, buffer distance, status and an enable flag, which the
 * constructors and mutators keep equal to "trigger is not Default". Values come from JSON through
 * the package-private constructor or stay at the defaults. enableFence and disableFence adjust
 * them, and toEdits turns them into Edit entries. The class is also parcelable and compared field
 * by field.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.core.FenceTriggerType;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.task.Edit;
import com.solrotra.core.task.IApiEdit;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FenceInfo implements IApiEdit, Parcelable {

    /**
     * Starts at Default, which the code treats as disabled.
     */
    private FenceTriggerType triggerType = FenceTriggerType.Default;
    public int radius = 0;
    public double bufferDistance = 0;
    public int status = 1;
    private boolean enable = false;

    public boolean isEnable() {
        return enable;
    }

    public FenceTriggerType getTriggerType() {
        return triggerType;
    }

    /**
     * The JSON key "action" holds the trigger's integer code and "buffer_distance" holds the
     * buffer. enable is not read but derived, so any non-Default trigger counts as enabled.
     */
    FenceInfo(JSONObject jsonElement) throws CsException {
        int action = FastJsonUtil.getInteger(jsonElement, "action");
        this.triggerType = FenceTriggerType.convertFromValue(action);
        this.radius = FastJsonUtil.getInteger(jsonElement, "radius");
        this.bufferDistance = FastJsonUtil.getDouble(jsonElement, "buffer_distance");
        this.status = FastJsonUtil.getInteger(jsonElement, "status");
        this.enable = !triggerType.equals(FenceTriggerType.Default);
    }

    /**
     * Defaults: Default trigger, disabled, radius 0, buffer distance 0, status 1.
     */
    public FenceInfo() {

    }

    /**
     * Radius, buffer distance and status stay as they are and are still sent by toEdits.
     */
    public void disableFence() {
        this.enable = false;
        this.triggerType = FenceTriggerType.Default;
    }

    /**
     * A null trigger type throws NullPointerException at the equals call; any other value sets
     * enable to whether it differs from Default.
     */
    public void enableFence(FenceTriggerType triggerType) {
        // Default clears enable and is stored like disableFence, so toEdits sends no active trigger.
        if (triggerType.equals(FenceTriggerType.Default)) {
            this.enable = false;
            this.triggerType = triggerType;
        } else {
            this.enable = true;
            this.triggerType = triggerType;
        }
    }

    @Override
    public List<Edit> toEdits() {
        List<Edit> result = new ArrayList<>();
        result.add(new Edit("_radius", this.radius));
        result.add(new Edit("_buffer_distance", this.bufferDistance));
        result.add(new Edit("_status", this.status));
        result.add(new Edit("_action", FenceTriggerType.enumToValue(this.triggerType)));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is the trigger ordinal (-1 for null), radius, buffer distance, status, then
        // enable as one byte; both readers follow this order.
        dest.writeInt(this.triggerType == null ? -1 : this.triggerType.ordinal());
        dest.writeInt(this.radius);
        dest.writeDouble(this.bufferDistance);
        dest.writeInt(this.status);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        int tmpTriggerType = source.readInt();
        this.triggerType = tmpTriggerType == -1 ? null : FenceTriggerType.values()[tmpTriggerType];
        this.radius = source.readInt();
        this.bufferDistance = source.readDouble();
        this.status = source.readInt();
        this.enable = source.readByte() != 0;
    }

    protected FenceInfo(Parcel in) {
        int tmpTriggerType = in.readInt();
        this.triggerType = tmpTriggerType == -1 ? null : FenceTriggerType.values()[tmpTriggerType];
        this.radius = in.readInt();
        this.bufferDistance = in.readDouble();
        this.status = in.readInt();
        this.enable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FenceInfo> CREATOR = new Parcelable.Creator<FenceInfo>() {
        @Override
        public FenceInfo createFromParcel(Parcel source) {
            return new FenceInfo(source);
        }

        @Override
        public FenceInfo[] newArray(int size) {
            return new FenceInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FenceInfo fenceInfo = (FenceInfo) o;
        return radius == fenceInfo.radius &&
                Double.compare(fenceInfo.bufferDistance, bufferDistance) == 0 &&
                status == fenceInfo.status &&
                enable == fenceInfo.enable &&
                triggerType == fenceInfo.triggerType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(triggerType, radius, bufferDistance, status, enable);
    }
}
