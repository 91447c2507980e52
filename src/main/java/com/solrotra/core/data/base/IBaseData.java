/*
 * Contract for data objects that can write themselves out as a fastjson JSONObject.
 */
package com.solrotra.core.data.base;

import com.alibaba.fastjson.JSONObject;

public interface IBaseData {
    JSONObject toJson();
}
