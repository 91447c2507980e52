/*
 * Turns one JSON record of a geofence trigger into an event object. The fence id and name, and the
 * user id and real name, each become a CommonInfo pair. The datetime becomes the trigger time, the
 * action code becomes a FenceTriggerType, and the two geometry objects become the trigger location
 * and the fence shape. The two query methods take the ids parsed here, build a QueryTask filter
 * from them, and hand the caller's callback to the task. The Parcel code writes and reads the six
 * fields in one fixed order, shared by writeToParcel, readFromParcel and the Parcel constructor.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.data.base.Geometry;
import com.solrotra.core.data.base.Location;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.Filter;
import com.solrotra.core.task.FilterOperator;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;

/**
 * 地理围栏行为
 */
public class FenceEvent extends Element {

    public CommonInfo getMapFeatureOfFence() {
        return mapFeatureOfFence;
    }

    public void setMapFeatureOfFence(CommonInfo mapFeatureOfFence) {
        this.mapFeatureOfFence = mapFeatureOfFence;
    }

    public CommonInfo getTriggerMember() {
        return triggerMember;
    }

    public void setTriggerMember(CommonInfo triggerMember) {
        this.triggerMember = triggerMember;
    }

    public DateTime getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(DateTime triggerTime) {
        this.triggerTime = triggerTime;
    }

    public FenceTriggerType getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(FenceTriggerType triggerType) {
        this.triggerType = triggerType;
    }

    public Location getLocationOnTriggered() {
        return locationOnTriggered;
    }

    public void setLocationOnTriggered(Location locationOnTriggered) {
        this.locationOnTriggered = locationOnTriggered;
    }

    public Geometry getFenceGeometry() {
        return fenceGeometry;
    }

    public void setFenceGeometry(Geometry fenceGeometry) {
        this.fenceGeometry = fenceGeometry;
    }

    private CommonInfo mapFeatureOfFence;
    private CommonInfo triggerMember;
    private DateTime triggerTime;
    private FenceTriggerType triggerType;
    private Location locationOnTriggered;
    private Geometry fenceGeometry;

    FenceEvent(JSONObject jsonObject) throws CsException {
        super(ElementType.FenceEvent, jsonObject);
        // fence_geom user_geom user_id fence_id action fence_name realname
        long fence_id = FastJsonUtil.getInteger(jsonObject,"fence_id");
        String fence_name = FastJsonUtil.getString(jsonObject,"fence_name");
        mapFeatureOfFence = new CommonInfo(fence_id,fence_name);

        long user_id = FastJsonUtil.getInteger(jsonObject,"user_id");
        String realname = FastJsonUtil.getString(jsonObject,"realname");
        triggerMember = new CommonInfo(user_id,realname);

        // The same DateTime instance is passed to the Location built below, so the event and its
        // trigger location carry one timestamp object.
        long datetime = FastJsonUtil.getLong(jsonObject,"datetime");
        triggerTime = new DateTime(datetime);

        int action = FastJsonUtil.getInteger(jsonObject,"action");
        // The action code 1 maps to In and 2 maps to Out; 0 and any other code map to Default, so
        // an unknown action does not stop parsing.
        triggerType = FenceTriggerType.convertFromValue(action);

        // A trigger location is kept only when user_geom parses to a MapPoint. For example, a
        // point gives a Location stamped with triggerTime, while a line, a polygon or a null
        // result from createGeometry leaves locationOnTriggered null.
        JSONObject user_geom = jsonObject.getJSONObject("user_geom");
        Geometry geometry = BaseObjCreator.createGeometry(user_geom);
        if(geometry != null){
            if(geometry instanceof MapPoint){
                MapPoint mapPoint = (MapPoint) geometry;
                locationOnTriggered = new Location(mapPoint,triggerTime);
            }else{
                locationOnTriggered = null;
            }
        }else{
            locationOnTriggered = null;
        }

        JSONObject fence_geom = jsonObject.getJSONObject("fence_geom");
        // The fence shape is kept whatever its geometry type, because queryMapFeatureDeatil reads
        // its type later to choose which feature table to query.
        fenceGeometry = BaseObjCreator.createGeometry(fence_geom);

    }

    /**
     * 查询触发人详细信息;
     * @param callback
     */
    public void queryTriggerDetail(CsCallback<QueryResult<MemberFeature>> callback){
        // triggerMember can be null after setTriggerMember(null) or after a parcel that carried
        // null. In that case the failure goes to the callback instead of being thrown, and no
        // query is started.
        if(triggerMember == null){
            callback.onFailure(ErrorMessageFacts.nullValue("triggerMember"));
            return;
        }
        QueryParam queryParam = new QueryParam();
        // The member is looked up by the stored user id. For example, an event parsed with user_id
        // 42 queries MemberFeature where user_id equals 42.
        queryParam.addFilter(new Filter("user_id", FilterOperator.eq,triggerMember.id));
        new QueryTask().excute(QueryType.MemberFeature,queryParam, callback);
    }

    /**
     * 查询定义该围栏的地图要素的详细信息;
     * @param callback
     */

    public void queryMapFeatureDeatil(CsCallback<QueryResult<MapFeature>> callback){
        QueryType queryType;
        // The fence's geometry type picks the feature table: Point goes to MarkerFeature, Polyline
        // to LineFeature and Polygon to AreaFeature. Any other type reports unDefineGeometryType
        // through the callback and returns without querying.
        switch (fenceGeometry.getGeometryType()){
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
                callback.onFailure(ErrorMessageFacts.unDefineGeometryType());
                return;

        }
        QueryParam queryParam = new QueryParam();
        // The feature is matched on its "id" column against the fence id that the constructor read
        // from fence_id.
        queryParam.addFilter(new Filter("id", FilterOperator.eq,mapFeatureOfFence.id));

        new QueryTask().excute(queryType,queryParam, callback);
    }

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state goes first, then the six fields. readFromParcel and the Parcel
        // constructor must read them back in exactly this order, or every later field is misread.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mapFeatureOfFence, flags);
        dest.writeParcelable(this.triggerMember, flags);
        dest.writeParcelable(this.triggerTime, flags);
        // The trigger type is stored as its enum ordinal, with -1 for null. Ordinals follow
        // declaration order (In 0, Out 1, Default 2), not the action codes, so reordering the enum
        // constants changes what stored parcels decode to.
        dest.writeInt(this.triggerType == null ? -1 : this.triggerType.ordinal());
        dest.writeParcelable(this.locationOnTriggered, flags);
        dest.writeParcelable(this.fenceGeometry, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mapFeatureOfFence = source.readParcelable(CommonInfo.class.getClassLoader());
        this.triggerMember = source.readParcelable(CommonInfo.class.getClassLoader());
        this.triggerTime = source.readParcelable(DateTime.class.getClassLoader());
        int tmpTriggerType = source.readInt();
        // The reverse of the write side: -1 restores null, and any other value indexes values() by
        // ordinal.
        this.triggerType = tmpTriggerType == -1 ? null : FenceTriggerType.values()[tmpTriggerType];
        this.locationOnTriggered = source.readParcelable(Location.class.getClassLoader());
        this.fenceGeometry = source.readParcelable(Geometry.class.getClassLoader());
    }

    /**
     * Repeats the read sequence of readFromParcel for objects created through CREATOR. Both must
     * change together with writeToParcel.
     */
    protected FenceEvent(Parcel in) {
        super(in);
        this.mapFeatureOfFence = in.readParcelable(CommonInfo.class.getClassLoader());
        this.triggerMember = in.readParcelable(CommonInfo.class.getClassLoader());
        this.triggerTime = in.readParcelable(DateTime.class.getClassLoader());
        int tmpTriggerType = in.readInt();
        this.triggerType = tmpTriggerType == -1 ? null : FenceTriggerType.values()[tmpTriggerType];
        this.locationOnTriggered = in.readParcelable(Location.class.getClassLoader());
        this.fenceGeometry = in.readParcelable(Geometry.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild FenceEvent instances and arrays from a Parcel through
     * the protected constructor.
     */
    public static final Parcelable.Creator<FenceEvent> CREATOR = new Parcelable.Creator<FenceEvent>() {
        @Override
        public FenceEvent createFromParcel(Parcel source) {
            return new FenceEvent(source);
        }

        @Override
        public FenceEvent[] newArray(int size) {
            return new FenceEvent[size];
        }
    };
    //endregion
}
