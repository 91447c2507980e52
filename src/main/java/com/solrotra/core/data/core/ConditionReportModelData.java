/*
 * Options for a condition report model; setJson replaces the whole inherited options object.
 */
package com.solrotra.core.data.core;

import com.alibaba.fastjson.JSONObject;

/**
 * 条件报告应用模型配置
 */
public class ConditionReportModelData extends ModelData {

    public ConditionReportModelData(JSONObject jsonObject) {
        super(jsonObject, ModelType.ConditionReportModel);
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
