/*
 * Models a map as a group of layers. It reads a publish flag, display config and linked layer ids
 * from server JSON, and keeps the id list in step with the server. Query fetches the linked layers
 * by id. Associate, cancel, update and sort each send a common task and change layerIds only
 * inside the task's success hook, so the local list follows what the server accepted. The Parcel
 * methods write and read the superclass state, then mapConfig, then layerIds, and all three must
 * keep that order.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.data.base.MapConfig;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;
import com.solrotra.core.task.CommonTask;
import com.solrotra.core.task.CommonType;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.Edit;
import com.solrotra.core.task.Filter;
import com.solrotra.core.task.FilterOperator;
import com.solrotra.core.task.InnerCallback;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;
import com.solrotra.core.task.UpdateParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层分组信息
 * 分组中包含图层的关联信息{@link com.solrotra.core.data.core.Layer}
 */
public class Map extends Element {

    /**
     * Display options parsed from the same JSON as the map; toEdits sends them under "_options"
     * only when this is not null.
     */
    private MapConfig mapConfig;
    /**
     * Starts as an empty list, so the success hooks can add and remove ids even when the JSON had
     * no layer_ids.
     */
    private List<Long> layerIds = new ArrayList<>();
    private boolean isPublish = true;

    public MapConfig getMapConfig() {
        return mapConfig;
    }

    public void setMapConfig(MapConfig mapConfig) {
        this.mapConfig = mapConfig;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    Map(JSONObject json) throws CsException {
        super(ElementType.Map, json);

        // 0 means published; any other value means not published.
        isPublish = FastJsonUtil.getInteger(json, "is_publish") == 0; //0表示发布

        // MapConfig
        mapConfig = new MapConfig(json);

        // 读取图层信息
        JSONArray js = json.getJSONArray("layer_ids");
        // Only a non-empty array replaces the default list. Null entries are dropped, so [3, null,
        // 7] yields layerIds [3, 7].
        if (js != null && js.size() > 0) {
            layerIds = new ArrayList<>();
            for (int i = 0; i < js.size(); i++) {
                Long l = js.getLong(i);
                if (l != null)
                    layerIds.add(l);
            }
        }
    }

    /**
     * 查询当前图层分组的所有关联图层
     *
     * @param callback 结果回调,回调成功后可获取一个图层信息列表List<Layer>
     */
    public void queryLayer(CsCallback<QueryResult<Layer>> callback) {
        QueryType queryType = QueryType.Layer;
        QueryParam param = new QueryParam();
        // With no linked layers, the callback fails at once with a nullValue error and no query is
        // started. Otherwise all ids go into one "in" filter, so ids [3, 7] fetch both layers in a
        // single request.
        if (layerIds == null || layerIds.size() == 0) {
            callback.onFailure(ErrorMessageFacts.nullValue("layerIds"));
            return;
        }
        JSONArray js = new JSONArray();
        for (long id : layerIds) {
            js.add(id);
        }
        param.addFilter(new Filter("id", FilterOperator.in, js));
        new QueryTask().excute(queryType, param, callback);
    }

    /**
     * 关联图层到图层分组
     *
     * @param layer    图层信息
     * @param callback {@link CsCallback}回调
     */
    public void associateLayer(final Layer layer, CsCallback callback) {
        // The success hook appends the id without checking for duplicates, so associating the same
        // layer twice lists it twice locally.
        CommonType commonType = CommonType.MapAssociateLayer;
        UpdateParam param = new UpdateParam();
        param.addEdit(new Edit("_layer_group_id", getId()));
        param.addEdit(new Edit("_layer_id", layer.getId()));
        new CommonTask().excute(commonType, param, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object data) {
                layerIds.add(layer.getId());
            }
        });
    }

    /**
     * 在此图层分组中，取消关联图层
     *
     * @param layer    要取消关联的图层
     * @param callback {@link CsCallback}回调
     */
    public void cancelAssociateLayer(final Layer layer, CsCallback callback) {
        // The server takes an array of ids under "_layer_ids", here with a single element.
        // Locally, remove(Long.valueOf(...)) removes by value rather than by index, and only the
        // first match is removed.
        CommonType commonType = CommonType.MapCancleAssociateLayer;
        UpdateParam param = new UpdateParam();
        param.addEdit(new Edit("_layer_group_id", getId()));
        JSONArray js = new JSONArray();
        js.add(layer.getId());
        param.addEdit(new Edit("_layer_ids", js));
        new CommonTask().excute(commonType, param, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object data) {
                layerIds.remove(Long.valueOf(layer.getId()));
            }
        });
    }

    /**
     * 更新图层分组的图层关联(如果需要记得调用重置该图层分组数据的位置)
     *
     * @param layers   新的关联图层
     * @param callback 传入的回调
     */
    public void updateAssociatedLayers(List<Layer> layers, CsCallback callback) {
        // Replaces the whole set of links. A null or empty layers argument sends an empty array,
        // and on success leaves layerIds empty. The new list is built before the call and is
        // swapped in only on success.
        CommonType commonType = CommonType.MapUpdateAssociateLayer;
        UpdateParam param = new UpdateParam();
        param.addEdit(new Edit("_layer_group_id", getId()));
        JSONArray js = new JSONArray();
        List<Long> tempLayerIds = new ArrayList<>();
        if (layers != null && layers.size() > 0) {
            for (Layer l : layers) {
                js.add(l.getId());
                tempLayerIds.add(l.getId());
            }
        }
        param.addEdit(new Edit("_layer_ids", js));
        new CommonTask().excute(commonType, param, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object data) {
                layerIds = tempLayerIds;
            }
        });
    }

    /**
     * 排序图层
     *
     * @param sortedLayers 排序后的图层列表
     * @param callback     回调
     */
    public void sortLayers(List<Layer> sortedLayers, CsCallback callback) {
        // Each layer gets a 1-based _legend_order from its position, so [A, B, C] sends orders 1,
        // 2, 3, each tagged with this map's id. On success, layerIds is cleared and refilled in
        // that same order.
        CommonType commonType = CommonType.SortLayers;
        UpdateParam updateParam = new UpdateParam();
        JSONArray js = new JSONArray();
        List<Long> layersTemp = new ArrayList<>();
        if (sortedLayers != null && sortedLayers.size() > 0) {
            int i = 1;
            for (Layer l : sortedLayers) {
                layersTemp.add(l.getId());
                JSONObject jo = new JSONObject();
                jo.put("_layer_group_id", id);
                jo.put("_layer_id", l.getId());
                jo.put("_legend_order", i);
                js.add(jo);
                i++;
            }
        }
        updateParam.addEdit(new Edit("_legends", js));
        new CommonTask().excute(commonType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object data) {
                layerIds.clear();
                layerIds.addAll(layersTemp);
            }
        });
    }

    @Override
    public List<Edit> toEdits() {
        List<Edit> edits = super.toEdits();
        // _is_publish is added as the fixed value 1L, whatever isPublish holds.
        edits.add(new Edit("_is_publish", 1L));
        if (mapConfig != null) {
            edits.add(new Edit("_options", mapConfig.toJson()));
        }
        return edits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, then mapConfig, then layerIds. readFromParcel
        // and the Parcel constructor must read them in this same order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mapConfig, flags);
        dest.writeList(this.layerIds);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mapConfig = source.readParcelable(MapConfig.class.getClassLoader());
        // A fresh list is created because readList appends to whatever list it is given.
        this.layerIds = new ArrayList<Long>();
        source.readList(this.layerIds, Long.class.getClassLoader());
    }

    protected Map(Parcel in) {
        super(in);
        this.mapConfig = in.readParcelable(MapConfig.class.getClassLoader());
        this.layerIds = new ArrayList<Long>();
        in.readList(this.layerIds, Long.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild a Map from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<Map> CREATOR = new Parcelable.Creator<Map>() {
        @Override
        public Map createFromParcel(Parcel source) {
            return new Map(source);
        }

        @Override
        public Map[] newArray(int size) {
            return new Map[size];
        }
    };
}
