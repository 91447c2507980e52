/*
 * Represents a task type on the server and runs task operations scoped to it. A query selects
 * tasks whose "task_type_custom_id" equals this set's id, and creation tags the new task with that
 * id under "_type". An update sends the task's own edits and copies the server's reply back onto
 * it, while deletion sends only the task id. Each operation hands its result to the caller's
 * callback.
 */
package com.solrotra.core.data.core;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.BeanUtil;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.task.CreateParam;
import com.solrotra.core.task.CreateTask;
import com.solrotra.core.task.CreateType;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.DeleteParam;
import com.solrotra.core.task.DeleteTask;
import com.solrotra.core.task.DeleteType;
import com.solrotra.core.task.Edit;
import com.solrotra.core.task.Filter;
import com.solrotra.core.task.FilterOperator;
import com.solrotra.core.task.InnerCallback;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;
import com.solrotra.core.task.UpdateParam;
import com.solrotra.core.task.UpdateTask;
import com.solrotra.core.task.UpdateType;

@SuppressLint("ParcelCreator")
public class TaskSet extends FeatureSet {
    TaskSet(JSONObject jsonObject) throws CsException{
        super(ElementType.TaskSet, FeatureType.Task, jsonObject);
    }

    public void queryTask(CsCallback<QueryResult<TaskFeature>> callback){
        QueryType queryType = QueryType.TaskFeature;

        QueryParam queryParam = new QueryParam();
        queryParam.addFilter(new Filter("task_type_custom_id", FilterOperator.eq, this.id));
        new QueryTask().excute(queryType, queryParam, callback);
    }

    /**
     * 创建一个任务
     */
    public void createTask(String name, String remark, DateTime startTime, DateTime endTime, CsCallback<TaskFeature> callback){
        // startTime and endTime must be non-null because their values are read; the task is
        // created public, with this set's id as its type.
        CreateType createType = CreateType.TaskFeature;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name", name));
        createParam.addEdit(new Edit("_description", remark));
        createParam.addEdit(new Edit("_type", this.id));
        createParam.addEdit(new Edit("_is_public", 1L));
        createParam.addEdit(new Edit("_start_time", startTime.value));
        createParam.addEdit(new Edit("_end_time", endTime.value));
        new CreateTask().excute(createType, createParam, callback);
    }

    /**
     * 更新一个任务到web端
     * @param taskFeature 需要更新到web端的任务
     * @param callback web端返回的结果
     */
    public void updateTask(final TaskFeature taskFeature, CsCallback callback){
        UpdateType updateType = UpdateType.TaskFeature;
        UpdateParam updateParam = new UpdateParam();
        // The edits come from TaskFeature.toEdits, so the task's start and end times must be set.
        updateParam.addEdits(taskFeature.toEdits());
        new UpdateTask().excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object object) {
                // Copies the server's reply onto the passed task so the caller holds the updated
                // fields; a copy failure is only printed.
                try {
                    BeanUtil.copyValue(object, taskFeature);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除一个任务
     */
    public void deleteTask(TaskFeature taskFeature, CsCallback callback){
        DeleteType deleteType = DeleteType.TaskFeature;
        DeleteParam deleteParam = new DeleteParam();
        // Only the task id is sent, and the task object itself is left unchanged.
        deleteParam.addEdit(new Edit("_id", taskFeature.getId()));
        new DeleteTask().excute(deleteType, deleteParam, callback);
    }
}
