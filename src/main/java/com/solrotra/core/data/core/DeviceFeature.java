/*
 * Represents one device record, built from a server JSON object on top of the fields its Feature
 * and Element superclasses parse. The constructor pulls out the MAC address, the point symbol, an
 * optional bound member and an optional last position. Two lookup methods turn the stored MAC and
 * bound member id into filtered queries, and results reach the caller's callback. When the needed
 * value is absent, the failure goes through the same callback. Parcel support writes superclass
 * state first, then location, MAC, symbol and bound member, and both readers consume them in that
 * same order.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.data.base.Location;
import com.solrotra.core.data.base.MacAddress;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.data.base.MonitorReport;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;
import com.solrotra.core.task.CommonTask;
import com.solrotra.core.task.CommonType;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.Filter;
import com.solrotra.core.task.FilterOperator;
import com.solrotra.core.task.Order;
import com.solrotra.core.task.OrderOperator;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;

public class DeviceFeature extends Feature
{
    private MacAddress bluetoothMac;

    private PointSymbol symbol;

    /**
     * Package-visible rather than private; it stays null when the record carries no user_id, and
     * queryBindMember treats that as a failure.
     */
    CommonInfo bindMember;

    /**
     * Null when the record's geometry yields no point; setLocation can replace it.
     */
    private Location location;

    DeviceFeature(JSONObject jsonObject) throws CsException
    {
        super(ElementType.DeviceFeature, FeatureType.Device, jsonObject);

        // The MacAddress is built even when macid is absent, so after JSON construction
        // bluetoothMac is never null; only a parcel can leave it null.
        String macid = FastJsonUtil.getString(jsonObject, "macid");
        this.bluetoothMac = new MacAddress(macid);

        this.symbol = new PointSymbol(jsonObject);

        // getLong returns a boxed value, so a missing user_id reads as null and no member is
        // bound; realname is read only when the id exists.
        Long bindMemberId = jsonObject.getLong("user_id");

        if (bindMemberId != null)
        {
            String bindMemberName = FastJsonUtil.getString(jsonObject, "realname");
            this.bindMember = new CommonInfo(bindMemberId, bindMemberName);
        }

        JSONObject jsonGeometry = jsonObject.getJSONObject("geometry");
        // The geometry is cast to a point; if the creator returns null, the location stays null
        // and report_time is never read.
        MapPoint mapPoint = (MapPoint) BaseObjCreator.createGeometry(jsonGeometry);

        if (mapPoint != null)
        {
            // report_time becomes the timestamp of the position, pairing where the device was with
            // when that was reported.
            long locationTime = FastJsonUtil.getLong(jsonObject, "report_time");
            this.location = new Location(mapPoint, new DateTime(locationTime));
        }
    }

    public Location getLocation()
    {
        return location;
    }

    public void setLocation(Location location)
    {
        this.location = location;
    }

    public MacAddress getBluetoothMac()
    {
        return bluetoothMac;
    }

    public PointSymbol getSymbol()
    {
        return symbol;
    }

    public void setSymbol(PointSymbol symbol)
    {
        this.symbol = symbol;
    }

    public CommonInfo getBindMember()
    {
        return bindMember;
    }

    /**
     * Reports are filtered by exact match of macid against the formatted MAC string and ordered by
     * createTime descending, so the newest report comes first.
     */
    public void queryMonitorReports(CsCallback<QueryResult<MonitorReport>> csCallback)
    {
        // A parcel-restored instance can hold a null MAC; in that case the failure goes through
        // the callback and no task runs.
        if (this.bluetoothMac == null)
        {
            csCallback.onFailure(ErrorMessageFacts.nullValue("bluetoothMac"));
            return;
        }

        CommonType commonType = CommonType.QueryMonitorReport;

        QueryParam queryParam = new QueryParam();
        queryParam.addFilter(new Filter("macid", FilterOperator.eq, this.bluetoothMac.formatString));
        queryParam.setOrder(new Order("createTime",  OrderOperator.DESC));

        new CommonTask().excute(commonType,queryParam,csCallback);
    }

    /**
     * Filters member features on user_id equal to the bound member's id; with no binding it fails
     * at once through the callback.
     */
    public void queryBindMember(CsCallback<QueryResult<MemberFeature>> callback)
    {
        if (this.bindMember == null)
        {
            callback.onFailure(ErrorMessageFacts.nullValue("bindMember"));
            return;
        }

        QueryParam queryParam = new QueryParam();
        queryParam.addFilter(new Filter("user_id", FilterOperator.eq, this.bindMember.id));
        new QueryTask().excute(QueryType.MemberFeature, queryParam, callback);
    }

    @Override
    public String toString()
    {
        return "DeviceFeature{" +
                ", location=" + location +
                ", bluetoothMac=" + bluetoothMac +
                ", symbol=" + symbol +
                ", bindMember=" + bindMember +
                ", featureSetInfo=" + featureSetInfo +
                ", featureType=" + featureType +
                ", id=" + id +
                ", elementType=" + elementType +
                ", name='" + name + '\'' +
                ", description='" + remark + '\'' +
                ", createTime=" + createTime +
                ", creator=" + creator +
                ", updateTime=" + updateTime +
                ", updater=" + updater +
                ", icon=" + icon +
                ", id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Superclass fields go first, and readFromParcel and the Parcel constructor read in
        // exactly this order, so a new field must sit at the same position in all three.
        super.writeToParcel(dest, flags);

        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.bluetoothMac, flags);
        dest.writeParcelable(this.symbol, flags);
        dest.writeParcelable(this.bindMember, flags);
    }

    @Override
    public void readFromParcel(Parcel source)
    {
        super.readFromParcel(source);

        this.location = source.readParcelable(Location.class.getClassLoader());
        this.bluetoothMac = source.readParcelable(MacAddress.class.getClassLoader());
        this.symbol = source.readParcelable(PointSymbol.class.getClassLoader());
        this.bindMember = source.readParcelable(CommonInfo.class.getClassLoader());
    }

    /**
     * Used by CREATOR; reads the same four fields after the superclass ones, matching
     * readFromParcel.
     */
    protected DeviceFeature(Parcel in)
    {
        super(in);

        this.location = in.readParcelable(Location.class.getClassLoader());
        this.bluetoothMac = in.readParcelable(MacAddress.class.getClassLoader());
        this.symbol = in.readParcelable(PointSymbol.class.getClassLoader());
        this.bindMember = in.readParcelable(CommonInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<DeviceFeature> CREATOR = new Parcelable.Creator<DeviceFeature>()
    {
        @Override
        public DeviceFeature createFromParcel(Parcel source)
        {
            return new DeviceFeature(source);
        }

        @Override
        public DeviceFeature[] newArray(int size)
        {
            return new DeviceFeature[size];
        }
    };
}
