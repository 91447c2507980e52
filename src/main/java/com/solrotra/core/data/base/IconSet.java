/*
 * Icon set record built from JSON with an id, name, icon count and sort order. It is parcelable.
 * queryIcon uses the id to ask CommonTask for the icons in the set and passes the results to the
 * caller's callback instead of returning them.
 */
package com.solrotra.core.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.task.CommonTask;
import com.solrotra.core.task.CommonType;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.Filter;
import com.solrotra.core.task.FilterOperator;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;

//region 基础类型 -> IconSet（图标集）
public class IconSet implements Parcelable {
    private long id;
    private String name;
    private int count;
    private int sort;

    /**
     * "type_count" supplies count. Nothing here is checked, unlike Icon's id, and the constructor
     * declares no CsException.
     */
    IconSet(JSONObject jsonObject) {
        this.id = FastJsonUtil.getLong(jsonObject, "id");
        this.name = FastJsonUtil.getString(jsonObject, "name");
        this.count = FastJsonUtil.getInteger(jsonObject, "type_count");
        this.sort = FastJsonUtil.getInteger(jsonObject, "sort");
    }

    /**
     * Runs CommonTask with QueryIcon for this set's icons (filter "type" = this id); the outcome is
     * delivered to callback.
     */
    public void queryIcon(CsCallback<QueryResult<Icon>> callback) {
        CommonType commonType = CommonType.QueryIcon;
        QueryParam queryParam = new QueryParam();
        queryParam.addFilter(new Filter("type", FilterOperator.eq, this.id));
        CommonTask commonTask = new CommonTask();
        // A new CommonTask is made per call and not kept, so the set holds no reference to earlier
        // queries or their results.
        commonTask.excute(commonType, queryParam, callback);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getSort() {
        return sort;
    }

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is id, name, count, sort; readFromParcel and the Parcel constructor read in this
        // order.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.count);
        dest.writeInt(this.sort);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.name = source.readString();
        this.count = source.readInt();
        this.sort = source.readInt();
    }

    /**
     * Used by CREATOR to rebuild a set from a parcel without JSON.
     */
    protected IconSet(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.count = in.readInt();
        this.sort = in.readInt();
    }

    public static final Parcelable.Creator<IconSet> CREATOR = new Parcelable.Creator<IconSet>() {
        @Override
        public IconSet createFromParcel(Parcel source) {
            return new IconSet(source);
        }

        @Override
        public IconSet[] newArray(int size) {
            return new IconSet[size];
        }
    };
    //endregion
}
//endregion
