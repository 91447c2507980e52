package com.solrotra.core.data.core;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.system.error.CsException;

/**
 * 点设置
 */
public class MarkerSet extends MapFeatureSet {

    /**
     * The Marker feature type makes MapFeatureSet build this set's symbol as a point symbol from
     * the same JSON.
     */
    MarkerSet(JSONObject json) throws CsException {
        super(ElementType.MarkerSet, FeatureType.Marker, json);
    }

    public PointSymbol getSymbol() {
        return (PointSymbol) symbol;
    }
}
