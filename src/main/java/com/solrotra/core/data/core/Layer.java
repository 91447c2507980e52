/*
 * Describes a map layer through three linked values: a geometry type, a symbol whose class must
 * match that type, and the id of the feature set the layer draws from. The JSON constructor
 * chooses a symbol parser from the geometry type. The setters change these values together, or
 * only when the symbol matches. queryMapFeatures uses the type to pick the feature table and the
 * set id as its filter, and toEdits writes all three back in the same keys the constructor reads.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.GeometryType;
import com.solrotra.core.data.base.MapSymbol;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.data.base.PolygonSymbol;
import com.solrotra.core.data.base.PolylineSymbol;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.Edit;
import com.solrotra.core.task.Filter;
import com.solrotra.core.task.FilterOperator;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;

import java.util.List;

/**
 * 图层
 */
public class Layer extends Element {
    //#region 属性
    /**
     * 图层类型
     */
    private GeometryType geometryType;

    /**
     * 图层表征
     */
    private MapSymbol layerSymbol;

    /**
     * 地图要素集Id
     */
    private long mapFeatureSetId;

    /**
     * 图层表征
     *
     * @return MapSymbol
     */
    public MapSymbol getLayerSymbol() {
        return layerSymbol;
    }

    /**
     * 图层类型;
     *
     * @return - 图层类型
     */
    public GeometryType getGeometryType() {
        return geometryType;
    }
    //#endregion

    Layer(JSONObject jsonObject) throws CsException {
        super(ElementType.Layer, jsonObject);
        // The numeric geometry_type picks the symbol factory, which reads from the same top-level
        // JSON object. A type other than point, line or polygon leaves layerSymbol null.
        int geometry_type = FastJsonUtil.getInteger(jsonObject, "geometry_type");
        geometryType = GeometryType.convertFromValue(geometry_type);
        switch (geometryType) {
            case Point:
                layerSymbol = BaseObjCreator.createPointSymbol(jsonObject);
                break;
            case Polyline:
                layerSymbol = BaseObjCreator.createPolylineSymbol(jsonObject);
                break;
            case Polygon:
                layerSymbol = BaseObjCreator.createPolygonSymbol(jsonObject);
                break;
            default:
        }
        // The feature set id comes from the "type" entry inside data_param. toEdits writes it back
        // under the same key, and queryMapFeatures filters on it.
        JSONObject data_param = FastJsonUtil.getJSONObject(jsonObject, "data_param");
        mapFeatureSetId = FastJsonUtil.getLong(data_param, "type");
    }

    public void queryMapFeatures(CsCallback<QueryResult<MapFeature>> callback) {
        //1 判断类型
        QueryType queryType;
        // Unlike the fence query, an unsupported geometry type here throws IllegalStateException
        // to the caller instead of reporting through the callback.
        switch (geometryType) {
            case Point:
                queryType = QueryType.MarkerFeature;
                break;
            case Polyline:
                queryType = QueryType.LineFeature;
                break;
            case Polygon:
                queryType = QueryType.AreaFeature;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + geometryType);
        }

        QueryParam queryParam = new QueryParam();
        // Features are selected by their "type" column. For example, a layer whose mapFeatureSetId
        // is 12 queries features whose type is 12.
        queryParam.addFilter(new Filter("type", FilterOperator.eq,mapFeatureSetId));
        QueryTask queryTask = new QueryTask();
        queryTask.excute(queryType,queryParam,callback);
    }

    /**
     * 设置地图要素集
     *
     * @param mapFeatureSet
     */
    public void setMapFeatureSet(MapFeatureSet mapFeatureSet) {
        //模式匹配;
        if (mapFeatureSet instanceof MarkerSet) {
            // The set's own symbol becomes the layer symbol. A set of any other subtype, or null,
            // fails every instanceof test and leaves all three fields unchanged.
            mapFeatureSetId = mapFeatureSet.getId();
            geometryType = GeometryType.Point;
            layerSymbol = ((MarkerSet) mapFeatureSet).getSymbol();
        } else if (mapFeatureSet instanceof LineSet) {
            mapFeatureSetId = mapFeatureSet.getId();
            geometryType = GeometryType.Polyline;
            layerSymbol = ((LineSet) mapFeatureSet).getSymbol();
        } else if (mapFeatureSet instanceof AreaSet){
            mapFeatureSetId = mapFeatureSet.getId();
            geometryType = GeometryType.Polygon;
            layerSymbol = ((AreaSet) mapFeatureSet).getSymbol();
        }
    }

    /**
     * 设置地图要素集和符号
     *
     * @param mapFeatureSet
     * @return - 是否成功，要素集不存在或要素集与符号不匹配时，设置都不生效
     */
    public boolean setMapFeatureSet(MapFeatureSet mapFeatureSet, MapSymbol mapSymbol) {

        // The set and the symbol must be of matching kinds. For example, a LineSet with a
        // PointSymbol returns false and changes nothing.
        if (mapFeatureSet instanceof MarkerSet && mapSymbol instanceof PointSymbol) {
            mapFeatureSetId = mapFeatureSet.getId();
            geometryType = GeometryType.Point;
            layerSymbol = mapSymbol;
            return true;
        } else if (mapFeatureSet instanceof LineSet && mapSymbol instanceof PolylineSymbol) {
            mapFeatureSetId = mapFeatureSet.getId();
            geometryType = GeometryType.Polyline;
            layerSymbol = mapSymbol;
            return true;
        } else if (mapFeatureSet instanceof AreaSet && mapSymbol instanceof PolygonSymbol) {
            mapFeatureSetId = mapFeatureSet.getId();
            geometryType = GeometryType.Polygon;
            layerSymbol = mapSymbol;
            return true;
        }
        return false;
    }

    /**
     * 设置图层表征
     *
     * @param mapSymbol - MapSymbol
     */
    public boolean setLayerSymbol(MapSymbol mapSymbol) {
        // The geometry type stays as it is; a symbol is accepted only if its class fits that type,
        // and otherwise the method returns false without changing anything.
        if (geometryType.equals(GeometryType.Point) && mapSymbol instanceof PointSymbol) {
            layerSymbol = mapSymbol;
            return true;
        } else if (geometryType.equals(GeometryType.Polyline) && mapSymbol instanceof PolylineSymbol) {
            layerSymbol = mapSymbol;
            return true;
        } else if (geometryType.equals(GeometryType.Polygon) && mapSymbol instanceof PolygonSymbol) {
            layerSymbol = mapSymbol;
            return true;
        } else {
            return false;
        }
    }

    public List<Edit> toEdits(){
        List<Edit> edits = super.toEdits();
        // Writes the symbol JSON as _style, the numeric geometry code as _geometry_type, and a
        // data_param object holding the set id under "type". These mirror the keys the JSON
        // constructor reads.
        edits.add(new Edit("_style",layerSymbol.toJson()));
        edits.add(new Edit("_geometry_type", GeometryType.enumToValue(geometryType)));
        JSONObject dataParam = new JSONObject();
        dataParam.put("type",mapFeatureSetId);
        edits.add(new Edit("_data_param",dataParam));
        return edits;
    }


    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order is symbol, then geometry ordinal (-1 for null), then set id. The two read
        // paths below follow the same order.
        dest.writeParcelable(this.layerSymbol, flags);
        dest.writeInt(this.geometryType == null ? -1 : this.geometryType.ordinal());
        dest.writeLong(this.mapFeatureSetId);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.layerSymbol = source.readParcelable(MapSymbol.class.getClassLoader());
        int tmpGeometryType = source.readInt();
        // The value -1 restores null, and any other value indexes GeometryType.values() by
        // ordinal.
        this.geometryType = tmpGeometryType == -1 ? null : GeometryType.values()[tmpGeometryType];
        this.mapFeatureSetId = source.readLong();
    }

    protected Layer(Parcel in) {
        super(in);
        this.layerSymbol = in.readParcelable(MapSymbol.class.getClassLoader());
        int tmpGeometryType = in.readInt();
        this.geometryType = tmpGeometryType == -1 ? null : GeometryType.values()[tmpGeometryType];
        this.mapFeatureSetId = in.readLong();
    }

    public static final Parcelable.Creator<Layer> CREATOR = new Parcelable.Creator<Layer>() {
        @Override
        public Layer createFromParcel(Parcel source) {
            return new Layer(source);
        }

        @Override
        public Layer[] newArray(int size) {
            return new Layer[size];
        }
    };
    //endregion
}
