/*
 * Base record for the typed server objects listed in ElementType. On top of the id and name
 * handled by CommonInfo, it parses a description, creation and update times with their authors,
 * and an optional icon from a server JSON object; the element type comes from the subclass. Each
 * author field accepts either a nested object or flat id and name keys. queryCreator and
 * queryUpdater look up member features by those authors' user ids, and toEdits turns the
 * description and icon into edits for update requests. Parcel methods write CommonInfo state first
 * and then these fields, in a fixed order that both readers repeat.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.data.base.Icon;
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

public class Element extends CommonInfo implements Parcelable
{
    /**
     * Supplied by the subclass constructor rather than read from JSON; for example, DeviceSet
     * passes ElementType.DeviceSet.
     */
    protected ElementType elementType;

    /**
     * Read from the JSON description key and sent back as _description.
     */
    protected String remark;

    protected DateTime createTime;

    protected CommonInfo creator;

    protected DateTime updateTime;

    protected CommonInfo updater;

    protected Icon icon;

    Element(ElementType elementType, JSONObject jsonObject)
    {
        super(jsonObject);

        this.elementType = elementType;

        this.remark = FastJsonUtil.getString(jsonObject, "description");
        this.createTime = new DateTime(FastJsonUtil.getLong(jsonObject, "create_time"));

        // A nested creator object takes priority; otherwise the flat create_by and create_name
        // keys are used, and the creator stays null when create_by is missing.
        if (jsonObject.containsKey("creator"))
        {
            JSONObject jsCreator = FastJsonUtil.getJSONObject(jsonObject, "creator");
            this.creator = new CommonInfo(jsCreator);
        }
        else
        {
            Long creatorId = jsonObject.getLong("create_by");

            if (creatorId != null)
            {
                String creatorName = FastJsonUtil.getString(jsonObject, "create_name");
                this.creator = new CommonInfo(creatorId, creatorName);
            }
        }

        this.updateTime = new DateTime(FastJsonUtil.getLong(jsonObject, "update_time"));

        // Uses the same two sources as the creator, but the flat fallback always builds an
        // updater, without checking for update_by.
        if (jsonObject.containsKey("updater"))
        {
            JSONObject jsUpdater = FastJsonUtil.getJSONObject(jsonObject, "updater");
            this.updater = new CommonInfo(jsUpdater);
        }
        else {
            Long updaterId = FastJsonUtil.getLong(jsonObject, "update_by");

            String updaterName = FastJsonUtil.getString(jsonObject, "update_name");
            this.updater = new CommonInfo(updaterId, updaterName);
        }

        // A missing style leaves the icon null, and a style that BaseObjCreator rejects with
        // CsException also gives a null icon, so a bad style does not stop the element from
        // loading.
        JSONObject style = jsonObject.getJSONObject("style");

        if (style == null)
        {
            this.icon = null;
        }
        else
        {
            try
            {
                this.icon = BaseObjCreator.createIcon(style);
            }
            catch (CsException e)
            {
                this.icon = null;
            }
        }
    }

    @Override
    public String getName()
    {
        return name;
    }

    public String getRemark()
    {
        return remark;
    }

    public Icon getIcon()
    {
        return icon;
    }

    @Override
    public void setName(String name)
    {
        this.name = name;
    }

    public void setRemark(String desc)
    {
        this.remark = desc;
    }

    public DateTime getCreateTime()
    {
        return createTime;
    }

    public DateTime getUpdateTime()
    {
        return updateTime;
    }

    /**
     * Filters member features on user_id equal to creator.id, so it relies on the constructor or a
     * parcel having set a creator.
     */
    public void queryCreator(CsCallback<QueryResult<MemberFeature>> callback)
    {
        QueryParam queryParam = new QueryParam();
        queryParam.addFilter(new Filter("user_id", FilterOperator.eq, this.creator.id));
        new QueryTask().excute(QueryType.MemberFeature, queryParam, callback);
    }

    /**
     * Does the same lookup for the updater, which the JSON constructor always sets.
     */
    public void queryUpdater(CsCallback<QueryResult<MemberFeature>> callback)
    {
        QueryParam queryParam = new QueryParam();
        queryParam.addFilter(new Filter("user_id", FilterOperator.eq, this.updater.id));
        new QueryTask().excute(QueryType.MemberFeature, queryParam, callback);
    }

    @Override
    public String toString()
    {
        return "Element{" +
                "id=" + id +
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

    /**
     * Adds the description on every call and the style only when an icon exists, so an element
     * without an icon sends no _style edit.
     */
    @Override
    public List<Edit> toEdits()
    {
        List<Edit> edits = super.toEdits();

        edits.add(new Edit("_description", remark));

        if (this.icon != null)
            edits.add(new Edit("_style", this.icon.toStyleJson()));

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

        // The element type is written as its ordinal, or -1 for null, after the superclass data;
        // subclasses append their own fields after this method returns.
        dest.writeInt(this.elementType == null ? -1 : this.elementType.ordinal());
        dest.writeString(this.remark);
        dest.writeParcelable(this.createTime, flags);
        dest.writeParcelable(this.creator, flags);
        dest.writeParcelable(this.updateTime, flags);
        dest.writeParcelable(this.updater, flags);
        dest.writeParcelable(this.icon, flags);
    }

    @Override
    public void readFromParcel(Parcel source)
    {
        super.readFromParcel(source);

        int tmpElementType = source.readInt();
        // Decodes the ordinal written by writeToParcel: -1 becomes null, and any other number
        // selects the ElementType constant at that position.
        this.elementType = tmpElementType == -1 ? null : ElementType.values()[tmpElementType];
        this.remark = source.readString();
        this.createTime = source.readParcelable(DateTime.class.getClassLoader());
        this.creator = source.readParcelable(CommonInfo.class.getClassLoader());
        this.updateTime = source.readParcelable(DateTime.class.getClassLoader());
        this.updater = source.readParcelable(CommonInfo.class.getClassLoader());
        this.icon = source.readParcelable(Icon.class.getClassLoader());
    }

    /**
     * Protected so that subclass Parcel constructors can chain to it; reads the same sequence as
     * readFromParcel.
     */
    protected Element(Parcel in)
    {
        super(in);

        int tmpElementType = in.readInt();
        this.elementType = tmpElementType == -1 ? null : ElementType.values()[tmpElementType];
        this.remark = in.readString();
        this.createTime = in.readParcelable(DateTime.class.getClassLoader());
        this.creator = in.readParcelable(CommonInfo.class.getClassLoader());
        this.updateTime = in.readParcelable(DateTime.class.getClassLoader());
        this.updater = in.readParcelable(CommonInfo.class.getClassLoader());
        this.icon = in.readParcelable(Icon.class.getClassLoader());
    }
}
