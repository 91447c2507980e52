/*
 * Represents a group of devices of one product kind, parsed from a server JSON record along with
 * its point symbol and publish flag. Its methods build parameter objects for query, create, update
 * and delete tasks, scoped to this group or to a given device, and pass the caller's callback
 * through. toEdits extends the superclass edit list with the product type and publish flag. Parcel
 * methods write superclass state first, then symbol, product and flag, in the order both readers
 * expect.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.BeanUtil;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.MacAddress;
import com.solrotra.core.data.base.MonitorConfig;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.task.CommonTask;
import com.solrotra.core.task.CommonType;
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

public class DeviceSet extends FeatureSet
{
    public PointSymbol symbol;

    private DeviceProduct deviceProduct;

    /**
     * 是否对外发布
     */
    private boolean isPublish = true;

    public boolean isPublish()
    {
        return isPublish;
    }

    public void setPublish(boolean publish)
    {
        isPublish = publish;
    }

    public PointSymbol getSymbol()
    {
        return symbol;
    }

    public void setSymbol(PointSymbol symbol)
    {
        this.symbol = symbol;
    }

    DeviceSet(JSONObject jsonObject) throws CsException
    {
        super(ElementType.DeviceSet, FeatureType.Device, jsonObject);

        this.symbol = BaseObjCreator.createPointSymbol(jsonObject);

        // The numeric type goes through DeviceProduct.convertFromValue, so an unknown code gives
        // Unknow rather than null. The publish flag that follows overwrites the field's default of
        // true: it is true only when is_publish equals 1, and any other number clears it.
        int type = FastJsonUtil.getInteger(jsonObject, "type");
        this.deviceProduct = DeviceProduct.convertFromValue(type);

        //是否对外发布
        this.isPublish = FastJsonUtil.getInteger(jsonObject,"is_publish") == 1;
    }

    public DeviceProduct getDeviceProduct()
    {
        return deviceProduct;
    }

    /**
     * Finds this group's devices by filtering device features whose type_id equals this group's
     * id.
     */
    public void queryDevices(CsCallback<QueryResult<DeviceFeature>> callback)
    {
        QueryType queryType = QueryType.DeviceFeature;

        QueryParam queryParam = new QueryParam();
        queryParam.addFilter(new Filter("type_id", FilterOperator.eq, this.id));

        new QueryTask().excute(queryType, queryParam, callback);
    }

    /**
     * Monitor configuration is keyed by product, not by group: the filter sends the product's
     * server value as equipment_type_id, for example 4 for WeatherStation.
     */
    public void queryMonitorConfig(CsCallback<QueryResult<MonitorConfig>> callback)
    {
        CommonType commonType = CommonType.QuerySupplyMonitorValue;

        QueryParam queryParam = new QueryParam();
        queryParam.addFilter(new Filter("equipment_type_id", FilterOperator.eq, DeviceProduct.enumToValue(deviceProduct)));

        new CommonTask().excute(commonType, queryParam, callback);
    }

    /**
     * The new device is typed with this group's product value and created with status 1; the MAC
     * is sent in its formatted string form.
     */
    public void createDevice(String name, String remark, MacAddress mac, CsCallback<DeviceFeature> callback)
    {
        CreateType createType = CreateType.DeviceFeature;

        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_type", this.deviceProduct.value));
        createParam.addEdit(new Edit("_name", name));
        createParam.addEdit(new Edit("_description", remark));
        createParam.addEdit(new Edit("_macid", mac.formatString));
        createParam.addEdit(new Edit("_status", 1l));

        new CreateTask().excute(createType, createParam, callback);
    }

    /**
     * Sends every edit the device builds through its toEdits chain; on success, the returned
     * object's values are copied into the passed device, so the caller's instance is updated in
     * place.
     */
    public void updateDevice(DeviceFeature device, CsCallback callback)
    {
        UpdateType updateType = UpdateType.DeviceFeature;

        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(device.toEdits());

        new UpdateTask().excute(updateType, updateParam, new InnerCallback(callback)
        {
            @Override
            public void beforeOnSuccess(Object object)
            {
                try
                {
                    // A copy failure is printed and swallowed here rather than rethrown.
                    BeanUtil.copyValue(object, device);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the device id is sent; no other field of the device is consulted.
     */
    public void deleteDevice(DeviceFeature device, CsCallback callback)
    {
        DeleteType deleteType = DeleteType.DeviceFeature;

        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", device.getId()));

        new DeleteTask().excute(deleteType, deleteParam, callback);
    }

    /**
     * Appends the product's server value as _type and the publish flag as 1 or 0 after the
     * superclass edits.
     */
    @Override
    public List<Edit> toEdits()
    {
        List<Edit> edits = super.toEdits();

        edits.add(new Edit("_type", deviceProduct.value));
        edits.add(new Edit("_is_publish", isPublish ? 1l : 0l));

        return edits;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(this.symbol, flags);

        // The enum is stored by ordinal, with -1 for null, so reordering DeviceProduct constants
        // changes which product a parcelled number decodes to.
        dest.writeInt(this.deviceProduct == null ? -1 : this.deviceProduct.ordinal());
        dest.writeByte(this.isPublish ? (byte) 1 : (byte) 0);
    }

    @Override
    public void readFromParcel(Parcel source)
    {
        super.readFromParcel(source);

        this.symbol = source.readParcelable(PointSymbol.class.getClassLoader());

        int tmpDeviceProduct = source.readInt();
        // Reverses the ordinal encoding: -1 restores null, and any other number indexes
        // DeviceProduct.values(); a non-zero flag byte reads back as true.
        this.deviceProduct = tmpDeviceProduct == -1 ? null : DeviceProduct.values()[tmpDeviceProduct];
        this.isPublish = source.readByte() != 0;
    }

    /**
     * Parcel constructor used by CREATOR; reads the same sequence as readFromParcel.
     */
    protected DeviceSet(Parcel in)
    {
        super(in);

        this.symbol = in.readParcelable(PointSymbol.class.getClassLoader());

        int tmpDeviceProduct = in.readInt();
        this.deviceProduct = tmpDeviceProduct == -1 ? null : DeviceProduct.values()[tmpDeviceProduct];
        this.isPublish = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DeviceSet> CREATOR = new Parcelable.Creator<DeviceSet>()
    {
        @Override
        public DeviceSet createFromParcel(Parcel source)
        {
            return new DeviceSet(source);
        }

        @Override
        public DeviceSet[] newArray(int size)
        {
            return new DeviceSet[size];
        }
    };
}
