/*
 * Options for any model type without its own options class; setJson replaces the whole options
 * object.
 */
package com.solrotra.core.data.core;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义应用模型配置
 */
public class CustomModelData extends ModelData {

    public CustomModelData(JSONObject jsonObject) {
        super(jsonObject, ModelType.Custom);
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
