/*
 * Collects Edit field/value pairs and flattens them into one JSON object for create requests. The
 * list is created on the first add. toHttpJson returns an empty object when nothing was added, and
 * a field added twice keeps its last value.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CreateParam {
    private List<Edit> editList;

    public void addEdit(Edit edit) {

        if (editList == null)
            editList = new ArrayList<>();

        editList.add(edit);
    }

    public void addEdits(List<Edit> edits) {

        if (editList == null)
            editList = new ArrayList<>();

        editList.addAll(edits);
    }

    /**
     * Replaces the list outright; passing null makes toHttpJson return an empty object.
     */
    public void setEditList(List<Edit> editList) {
        this.editList = editList;
    }

    public JSONObject toHttpJson() {
        JSONObject jsonObject = new JSONObject();

        //请求体
        if (editList != null && editList.size() > 0) {
            for (Edit edit : editList) {
                jsonObject.put(edit.filed, edit.value);
            }
        }

        return jsonObject;
    }
}
