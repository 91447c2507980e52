/*
 * Represents a set of line features. It is built from server JSON with a polyline symbol, and it
 * issues query, create, update and delete tasks for the lines that belong to it. Queries filter on
 * this set's id through the "type" field, and each created line stores that id under "_type",
 * which ties features to their set. On a successful update, the server's returned values are
 * copied back into the caller's LineFeature object.
 */
package com.solrotra.core.data.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.BeanUtil;
import com.solrotra.core.data.base.FenceInfo;
import com.solrotra.core.data.base.Polyline;
import com.solrotra.core.data.base.PolylineSymbol;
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

/**
 * 线设置
 */
public class LineSet extends MapFeatureSet {

    /**
     * Package-private, so instances are built inside this package. Passing FeatureType.Line makes
     * the MapFeatureSet constructor parse a polyline symbol from the same JSON.
     */
    LineSet(JSONObject json) throws CsException {
        super(ElementType.LineSet, FeatureType.Line, json);
    }

    /**
     * The cast holds as long as the symbol was parsed for FeatureType.Line or assigned through
     * setSymbol.
     */
    public PolylineSymbol getSymbol() {
        return (PolylineSymbol) symbol;
    }

    /**
     * 设置线的符号
     *
     * @param symbol 线符号
     */
    public void setSymbol(PolylineSymbol symbol) {
        this.symbol = symbol;
    }

    /**
     * 查询线要素，传入的回调的Result中是一个线要素的列表
     *
     * @param callback 结果回调
     */
    public void queryLines(CsCallback<QueryResult<LineFeature>> callback) {
        QueryParam param = new QueryParam();
        // Filtering "type" on this set's id limits the result to lines whose _type holds this id,
        // which is the value createLine writes.
        param.addFilter(new Filter("type", FilterOperator.eq, id));
        new QueryTask().excute(QueryType.LineFeature, param, callback);
    }

    /**
     * 根据名称查询线要素
     *
     * @param likeName 模糊匹配的名称
     * @param callback 结果回调
     */
    public void queryLineByName(String likeName, CsCallback<QueryResult<LineFeature>> callback) {
        QueryParam param = new QueryParam();
        param.addFilter(new Filter("type", FilterOperator.eq, id));
        // Both filters go into one query param, so a line must belong to this set and match
        // likeName through the like operator.
        param.addFilter(new Filter("name", FilterOperator.like, likeName));
        new QueryTask().excute(QueryType.LineFeature, param, callback);
    }

    /**
     * 创建线要素
     *
     * @param name        线名称
     * @param description 描述
     * @param line        线路径
     * @param callback    结果回调
     */
    public void createLine(String name, String description, Polyline line, CsCallback<LineFeature> callback) {
        CreateParam param = new CreateParam();
        param.addEdit(new Edit("_name", name));
        param.addEdit(new Edit("_description", description));
        param.addEdit(new Edit("_type", id));
        // New lines start with _status 1L. The Polyline argument must not be null, because
        // toGeoJson is called on it directly.
        param.addEdit(new Edit("_status", 1L));
        param.addEdit(new Edit("_geometry", line.toGeoJson()));
        // A freshly constructed FenceInfo supplies its default fence edits, so a new line starts
        // with those default fence settings.
        FenceInfo fenceInfo = new FenceInfo();
        param.addEdits(fenceInfo.toEdits());
        new CreateTask().excute(CreateType.LineFeature, param, callback);
    }

    /**
     * 更新线要素
     * 成功后将返回的属性值复制到传入的线要素
     *
     * @param line     线要素
     * @param callback 任务操作回调
     */
    public void updateLine(final LineFeature line, final CsCallback callback) {
        UpdateParam param = new UpdateParam();
        // The feature's own toEdits decides which fields are sent to the server.
        param.addEdits(line.toEdits());
        new UpdateTask().excute(UpdateType.LineFeature, param, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object data) {
                // The task hands back the stored feature, and copying its values into the caller's
                // object keeps other references to that object current. A failed copy is only
                // printed, so this hook still returns normally.
                LineFeature l = (LineFeature) data;
                // 此处需要一个数据的替换
                try {
                    BeanUtil.copyValue(l, line);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除线要素
     *
     * @param line     线要素
     * @param callback 任务操作回调
     */
    public void deleteLine(final LineFeature line, final CsCallback callback) {
        DeleteParam deleteParam = new DeleteParam();
        // Deletion expects a JSON array of ids under "_ids". Here the array holds just this one
        // line's id.
        JSONArray ids = new JSONArray();
        ids.add(line.id);
        deleteParam.addEdit(new Edit("_ids", ids));
        // The success hook is empty because this set keeps no local list of lines to update.
        new DeleteTask().excute(DeleteType.LineFeature, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object data) {

            }
        });
    }

}
