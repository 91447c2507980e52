/*
 * Represents an event set, a feature set with a point symbol and a publish flag, and serves as the
 * entry point for server work on its events. queryEvents, createEvent, updateEvent and deleteEvent
 * each build a parameter object of edits or filters and pass it to the matching task with the
 * caller's callback. Events are tied to the set through its id, sent as _type on create and
 * matched against the type field on query. toEdits and the parcel methods extend those of
 * FeatureSet with the publish flag and symbol.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.BeanUtil;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.data.base.Image;
import com.solrotra.core.data.base.ImageType;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.data.base.PointSymbol;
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

import java.util.List;

public class EventSet extends FeatureSet {
    protected PointSymbol symbol;
    //是否发布
    private boolean isPublish = true;
    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        this.isPublish = publish;
    }

    EventSet(JSONObject jsonObject) throws CsException {
        super(ElementType.EventSet, FeatureType.Event, jsonObject);
        this.symbol = BaseObjCreator.createPointSymbol(jsonObject);
        // Only an is_publish of 1 counts as published; any other number clears the flag, which
        // otherwise defaults to true.
        this.isPublish = FastJsonUtil.getInteger(jsonObject,"is_publish") == 1;
    }

    public PointSymbol getSymbol() {
        return symbol;
    }

    //查询事件
    public void queryEvents(CsCallback<QueryResult<EventFeature>> callback){
        QueryParam queryParam = new QueryParam();
        // Matches the type field, which Feature parses as the id of the owning set.
        queryParam.addFilter(new Filter("type", FilterOperator.eq,this.id));
        new QueryTask().excute(QueryType.EventFeature, queryParam, callback);
    }


    /**
     * 创建事件
     */
    public void createEvent(String name,String remark,MapPoint mapPoint,DateTime happenTime,CsCallback<EventFeature> callback){
        // Passes null images, which skips the image check.
        createEvent(name,remark,mapPoint,happenTime,null,callback);
    }

    /**
     * 创建事件，图片须全部为Base64BMP类型
     */
    public void createEvent(String name, String remark, MapPoint mapPoint,DateTime happenTime, List<Image> base64Images,CsCallback<EventFeature> callback){
        JSONArray jaPictures = new JSONArray();
        // Every image must be Base64BMP; the first image of another type fails the callback with
        // an image-type error and returns before any request is made.
        if (base64Images != null && base64Images.size() > 0) {
            boolean allImageIsBase64 = true;
            for (Image image : base64Images) {
                if (image.type.equals(ImageType.Base64BMP)) {
                    jaPictures.add(image.toJson());
                } else {
                    allImageIsBase64 = false;
                    break;
                }
            }
            if (!allImageIsBase64) {
                callback.onFailure(ErrorMessageFacts.errorImageType());
                return;
            }
        }

        CreateType createType = CreateType.EventFeature;

        CreateParam createParam = new CreateParam();
        // _type ties the new event to this set. mapPoint and happenTime are dereferenced below, so
        // both must be non-null.
        createParam.addEdit(new Edit("_type",this.id));
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));
        createParam.addEdit(new Edit("_geom",mapPoint.toGeoJson()));
        createParam.addEdit(new Edit("_datetime",happenTime.value));
        // jaPictures is never null at this point, so _pictures is always sent, as an empty array
        // when no images were given.
        if (jaPictures != null) {
            createParam.addEdit(new Edit("_pictures", jaPictures));
        }

        new CreateTask().excute(createType, createParam, callback);
    }

    //更新
    public void updateEvent(EventFeature eventFeature, CsCallback callback){
        UpdateType updateType = UpdateType.EventFeature;
        UpdateParam updateParam = new UpdateParam();
        // The edits come from the feature's own toEdits, so its current field values are what the
        // server receives.
        updateParam.addEdits(eventFeature.toEdits());

        new UpdateTask().excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object object) {
                //将返回结果的属性复制到传入的事件上
                try {
                    // Copies the returned object's values into the passed event so the caller's
                    // instance reflects the server result; a failed copy is printed and not
                    // rethrown.
                    BeanUtil.copyValue(object,eventFeature);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //删除
    public void deleteEvent(EventFeature eventFeature,CsCallback callback){
        DeleteType deleteType = DeleteType.EventFeature;
        DeleteParam deleteParam = new DeleteParam();
        // Only the event id is sent to identify the record.
        deleteParam.addEdit(new Edit("_id",eventFeature.getId()));
        new DeleteTask().excute(deleteType, deleteParam,callback);
    }

    @Override
    public List<Edit> toEdits() {
        List<Edit> edits = super.toEdits();
        // The flag is sent as a long, 1 for published and 0 otherwise, matching how is_publish is
        // read.
        edits.add(new Edit("_is_publish",isPublish ? 1L:0L));
        return edits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * symbol and then isPublish are added after the superclass fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.symbol, flags);
        dest.writeByte(this.isPublish ? (byte) 1 : (byte) 0);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.symbol = source.readParcelable(PointSymbol.class.getClassLoader());
        // Reads the byte written as 1 or 0; any nonzero value means published.
        this.isPublish = source.readByte() != 0;
    }

    protected EventSet(Parcel in) {
        super(in);
        this.symbol = in.readParcelable(PointSymbol.class.getClassLoader());
        this.isPublish = in.readByte() != 0;
    }

    public static final Parcelable.Creator<EventSet> CREATOR = new Parcelable.Creator<EventSet>() {
        @Override
        public EventSet createFromParcel(Parcel source) {
            return new EventSet(source);
        }

        @Override
        public EventSet[] newArray(int size) {
            return new EventSet[size];
        }
    };
}
