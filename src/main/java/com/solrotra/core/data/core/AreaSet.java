/*
 * A set of area features that runs server tasks on them. Each operation builds a parameter object
 * from filters or edits and hands it to a task of the area-feature kind, and the outcome reaches
 * the caller only through the callback. An area belongs to a set through its type field, which
 * holds the set's id: queries filter on it and creation writes it.
 */
package com.solrotra.core.data.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.BeanUtil;
import com.solrotra.core.data.base.FenceInfo;
import com.solrotra.core.data.base.Polygon;
import com.solrotra.core.data.base.PolygonSymbol;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;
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
 * 区域集合
 */
public class AreaSet extends MapFeatureSet {

    /**
     * 初始化
     */
    AreaSet(JSONObject jsonObject) throws CsException {
        super(ElementType.AreaSet, FeatureType.Area, jsonObject);
    }

    public PolygonSymbol getSymbol() {
        return (PolygonSymbol) symbol;
    }

    public void setSymbol(PolygonSymbol polygonSymbol) {
        this.symbol = polygonSymbol;
    }

    /**
     * 查询区域
     *
     * @param callback 查询返回callback，返回结果集
     */
    public void queryAreas(CsCallback<QueryResult<AreaFeature>> callback) {
        QueryParam queryParam = new QueryParam();
        // Only areas whose type equals this set's id are returned.
        queryParam.addFilter(new Filter("type", FilterOperator.eq, id));
        new QueryTask().excute(QueryType.AreaFeature, queryParam, callback);
    }

    /**
     * 创建区域
     *
     * @param name     区域名称
     * @param remark   描述
     * @param polygon  区域
     * @param callback 执行结果返回callback，返回区域
     */
    public void createArea(String name, String remark, Polygon polygon, CsCallback<AreaFeature> callback) {
        // A null polygon is reported through onFailure and no request is sent, so the callback
        // must not be null.
        if (polygon == null) {
            callback.onFailure(ErrorMessageFacts.nullValue("区域坐标"));
            return;
        }

        // A FenceInfo with no settings supplies its default edits, which are added after the
        // area's own fields.
        FenceInfo fenceInfo = new FenceInfo();
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name", name));
        createParam.addEdit(new Edit("_description", remark));
        createParam.addEdit(new Edit("_type", id));
        // New areas are always created with status 1.
        createParam.addEdit(new Edit("_status", 1L));
        // The geometry is sent as GeoJSON with [longitude, latitude] pairs.
        createParam.addEdit(new Edit("_geom", polygon.toGeoJson()));
        createParam.addEdits(fenceInfo.toEdits());

        new CreateTask().excute(CreateType.AreaFeature, createParam, callback);
    }

    /**
     * 更新区域
     *
     * @param area     需要更新的对象
     * @param callback 执行结果返回callback，返回null
     */
    public void updateArea(AreaFeature area, CsCallback callback) {
        UpdateParam updateParam = new UpdateParam();
        // The area's own edits describe the change, so its id and fields must already be set.
        updateParam.addEdits(area.toEdits());

        new UpdateTask().excute(UpdateType.AreaFeature, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object result) {
                // The result is cast to AreaFeature, and its values are copied into the caller's
                // object so that the same instance reflects what the server returned; a failed
                // copy is only printed and is not passed to the callback.
                AreaFeature areaFeature = (AreaFeature) result;
                try {
                    BeanUtil.copyValue(areaFeature, area);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除区域
     *
     * @param area     需要删除的对象
     * @param callback 执行结果返回callback，返回null
     */
    public void deleteArea(AreaFeature area, CsCallback callback) {
        JSONArray deleteIds = new JSONArray();
        // The single id is wrapped in an array, because the _ids edit takes a list.
        deleteIds.add(area.getId());

        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_ids", deleteIds));
        new DeleteTask().excute(DeleteType.AreaFeature, deleteParam, callback);
    }
}
