/*
 * Collects Edit entries and turns them into a flat JSON body for a delete request.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DeleteParam {

    public DeleteParam() {

    }

    private List<Edit> editList = new ArrayList<>();

    /**
     * Each edit becomes one key of the body, so a later edit with the same filed replaces an
     * earlier one; an empty or null list yields {}.
     */
    public JSONObject toHttpJson() {
        JSONObject body = new JSONObject();

        if(editList!=null&&editList.size()>0){
            for (Edit edit: editList){
                body.put(edit.filed,edit.value);
            }
        }
        return body;
    }

    public String toSql() {
        String sql = "";

        return sql;
    }

    public void addEdit(Edit edit) {

        // setEditList may have stored null, so the list is rebuilt before adding.
        if(editList==null){
            editList = new ArrayList<>();
        }

        editList.add(edit);
    }

    public void addEdits(List<Edit> editlist) {
        if(editList==null){
            editList = new ArrayList<>();
        }

        editList.addAll(editlist);
    }

    public void setEditList(List<Edit> editList) {
        this.editList = editList;
    }

}
