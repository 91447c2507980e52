/*
 * Represents a member group parsed from JSON, holding a member count, a publish flag and a list of
 * leader ids. The query methods build a filter from the group id or from the cached leader ids and
 * run it with QueryTask. The four membership and leader methods send an update through CommonTask
 * and change memberCount or leaderIds in the InnerCallback success hook, so local state moves only
 * when the request succeeds. toEdits adds the publish flag and a status to the base edits, and the
 * Parcel code writes and reads the three fields in one order.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.system.error.CsException;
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
 * 分组
 */
public class Group extends Element {

    /**
     * This is the local leader cache that queryLeaders turns into its filter. allocateLeader and
     * repealLeader keep it in step with successful requests.
     */
    private List<Long> leaderIds = new ArrayList<>();
    private int memberCount;
    private boolean isPublish = true;



    Group(JSONObject jsonObject) throws CsException {
        super(ElementType.Group, jsonObject);

        memberCount = FastJsonUtil.getInteger(jsonObject, "count");
        // Only an is_publish value of exactly 1 counts as published; 0 or any other number gives
        // false, replacing the field's default of true.
        isPublish = FastJsonUtil.getInteger(jsonObject, "is_publish") == 1;
        JSONArray jsLeaderIds = FastJsonUtil.getJSONArray(jsonObject, "leaderIds");
        // A missing or empty leaderIds array leaves the list empty rather than null.
        if (jsLeaderIds != null && jsLeaderIds.size() > 0) {
            for (int i = 0; i < jsLeaderIds.size(); i++) {
                leaderIds.add(jsLeaderIds.getLong(i));
            }
        }

    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * 查询当前组的成员MemberFeatrue列表;
     *
     * @param callback - 回调
     */
    public void queryMembers(CsCallback<QueryResult<MemberFeature>> callback) {
        QueryParam queryParam = new QueryParam();

        // The filter finds members whose group_ids array contains this group's id. For example,
        // group 5 sends group_ids arrBeContain [5].
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(this.id);

        Filter filter = new Filter("group_ids", FilterOperator.arrBeContain, jsonArray);
        queryParam.addFilter(filter);

        QueryTask queryTask = new QueryTask();
        queryTask.excute(QueryType.MemberFeature, queryParam, callback);
    }

    /**
     * 查询当前组的组长MemberFeatrue列表;
     *
     * @param callback - 回调
     */
    public void queryLeaders(CsCallback<QueryResult<MemberFeature>> callback) {
        QueryType queryType = QueryType.MemberFeature;
        QueryParam queryParam = new QueryParam();
        JSONArray jaLeaderIds = new JSONArray();
        // The "id in" filter is added even when no leaders are cached, and in that case it carries
        // an empty array.
        if (leaderIds != null && leaderIds.size() > 0) {
            for (Long id : leaderIds) {
                jaLeaderIds.add(id);
            }
        }
        queryParam.addFilter(new Filter("id", FilterOperator.in, jaLeaderIds));
        QueryTask queryTask = new QueryTask();
        queryTask.excute(queryType,queryParam,callback);

    }


    /**
     * 成员加入;
     *
     * @param memberFeature - 成员要素
     * @param callback      - 回调
     */
    public void memberJoin(MemberFeature memberFeature, CsCallback callback) {
        CommonType commonType = CommonType.MemberJoinGroup;
        UpdateParam updateParam = new UpdateParam();
        // The request identifies the group and the member, and sends _is_leader 0, so a member who
        // joins starts without leader rights.
        Edit edit = new Edit("_group_id", id);
        updateParam.addEdit(edit);

        edit = new Edit("_id", memberFeature.getId());
        updateParam.addEdit(edit);

        edit = new Edit("_is_leader", 0L);
        updateParam.addEdit(edit);

        CommonTask commonTask = new CommonTask();
        commonTask.excute(commonType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object data) {
                // The count changes only on success and is not re-read from the server, so it can
                // drift from the real count if other clients change the group.
                memberCount++;
            }
        });
    }

    /**
     * 成员离开;
     * @param memberFeature - 成员要素
     * @param callback      - 回调
     */
    public void memberLeave(MemberFeature memberFeature, CsCallback callback) {
        CommonType commonType = CommonType.MemberLeaveGroup;
        UpdateParam updateParam = new UpdateParam();
        Edit edit = new Edit("_group_id", id);
        updateParam.addEdit(edit);

        edit = new Edit("_id", memberFeature.getId());
        updateParam.addEdit(edit);

        CommonTask commonTask = new CommonTask();
        commonTask.excute(commonType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object data) {
                // This mirrors memberJoin: the count goes down by one on success, and this code
                // sets no floor at zero.
                memberCount--;
            }
        });
    }

    /**
     * 给指定成员分配组权限
     *
     * @param memberFeature - 成员要素
     * @param callback      - 回调
     */

    public void allocateLeader(MemberFeature memberFeature, CsCallback callback) {
        // Granting and revoking leader rights both use CommonType.GroupLeader; only the _is_leader
        // value (1 here, 0 in repealLeader) tells the two apart.
        CommonType commonType = CommonType.GroupLeader;
        UpdateParam updateParam = new UpdateParam();
        Edit edit = new Edit("_group_id", id);
        updateParam.addEdit(edit);

        edit = new Edit("_id", memberFeature.getId());
        updateParam.addEdit(edit);

        edit = new Edit("_is_leader", 1L);
        updateParam.addEdit(edit);

        CommonTask commonTask = new CommonTask();
        commonTask.excute(commonType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object data) {
                // List.add appends without checking for an existing entry, so granting leader
                // rights to the same member twice leaves the id in the list twice.
                leaderIds.add(Long.valueOf(memberFeature.getId()));
            }
        });
    }


    /**
     * 撤销指定成员的组权限
     *
     * @param memberFeature - 成员要素
     * @param callback      - 回调
     */
    public void repealLeader(MemberFeature memberFeature, CsCallback callback) {
        CommonType commonType = CommonType.GroupLeader;
        UpdateParam updateParam = new UpdateParam();
        Edit edit = new Edit("_group_id", id);
        updateParam.addEdit(edit);

        edit = new Edit("_id", memberFeature.getId());
        updateParam.addEdit(edit);

        edit = new Edit("_is_leader", 0L);
        updateParam.addEdit(edit);

        CommonTask commonTask = new CommonTask();
        commonTask.excute(commonType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object data) {
                // Long.valueOf makes this call remove(Object) rather than remove(int index), so
                // the id is matched by value. Only its first occurrence is removed.
                leaderIds.remove(Long.valueOf(memberFeature.getId()));
            }
        });
    }

    @Override
    public List<Edit> toEdits() {
        List<Edit> edits = super.toEdits();
        // The publish flag is sent as 1 or 0; the status is always 1.
        edits.add(new Edit("_is_publish", isPublish ? 1L : 0L));
        edits.add(new Edit("_status", 1L));
        return edits;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order is leaderIds, then memberCount, then the publish flag as one byte.
        // readFromParcel and the Parcel constructor read them back in that order.
        dest.writeList(this.leaderIds);
        dest.writeInt(this.memberCount);
        dest.writeByte(this.isPublish ? (byte) 1 : (byte) 0);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // A fresh list is created first because readList appends to the list it is given instead
        // of replacing its contents.
        this.leaderIds = new ArrayList<Long>();
        source.readList(this.leaderIds, Long.class.getClassLoader());
        this.memberCount = source.readInt();
        this.isPublish = source.readByte() != 0;
    }

    /**
     * Repeats the read sequence of readFromParcel for instances created through CREATOR.
     */
    protected Group(Parcel in) {
        super(in);
        this.leaderIds = new ArrayList<Long>();
        in.readList(this.leaderIds, Long.class.getClassLoader());
        this.memberCount = in.readInt();
        this.isPublish = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
    //endregion
}
