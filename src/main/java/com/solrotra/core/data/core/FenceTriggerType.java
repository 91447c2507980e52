/*
 * Converts between geofence action codes and enum values: code 1 is In, code 2 is Out, and 0 or
 * any unknown code is Default. These codes are private constants and are separate from the
 * ordinals that parcels use.
 */
package com.solrotra.core.data.core;

import com.solrotra.core.system.error.CsException;

/**
 * 触发行为类型
 */
public enum FenceTriggerType {
    In,
    Out,
    Default;

    private static final int ACTION_DEFAULT = 0;
    private static final int ACTION_IN = 1;
    private static final int ACTION_OUT = 2;

    public static int enumToValue(FenceTriggerType fenceTriggerType){
        switch (fenceTriggerType){
            case In:
                return ACTION_IN;
            case Out:
                return ACTION_OUT;
            default:
                return ACTION_DEFAULT;
        }

    }
    /**
     * For example, convertFromValue(2) returns Out and convertFromValue(7) returns Default, so
     * enumToValue(convertFromValue(7)) gives 0.
     */
    public static FenceTriggerType convertFromValue(int value) throws CsException {
        switch (value) {
            case ACTION_IN:
                return FenceTriggerType.In;
            case ACTION_OUT:
                return FenceTriggerType.Out;
            default:
                return FenceTriggerType.Default;
        }
    }
}
