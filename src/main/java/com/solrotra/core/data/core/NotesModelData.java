/*
 * Notes-model settings: keeps the given JSON as is and fixes the type to NotesModel.
 */
package com.solrotra.core.data.core;

import com.alibaba.fastjson.JSONObject;

/**
 * 记事应用模型配置
 */
public class NotesModelData extends ModelData {

    public NotesModelData(JSONObject jsonObject) {
        super(jsonObject, ModelType.NotesModel);
    }
}
