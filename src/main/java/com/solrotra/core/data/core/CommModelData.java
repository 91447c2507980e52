/*
 * Options for a common application model, which restrict access to permission groups. Group ids
 * are kept in two places, as a Long list and as the "group" array in the inherited json, and each
 * mutator updates both so they stay in step. getGroup turns the ids into Group objects by matching
 * them against the organization's loaded groups. The parcel holds the parent state and then only
 * the id list.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.JARemoveIDPredicate;
import com.solrotra.core.system.Solrotra;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通应用模型配置
 */
public class CommModelData extends ModelData {
    /**
     * 权限组ids
     */
    private List<Long> groupIds = new ArrayList<>();

    public CommModelData(JSONObject jsonObject) {
        super(jsonObject, ModelType.CommModel);

        // A missing or empty "group" array leaves the id list empty.
        JSONArray group = json.getJSONArray("group");
        if (group != null && group.size() > 0) {
            groupIds = group.toJavaList(Long.class);
        }
    }

    public CommModelData(List<Group> groups) {
        super(new JSONObject(), ModelType.CommModel);

        this.setGroups(groups);
    }

    /**
     * 设置权限组，若为null则登录用户即可访问
     *
     * @param groups 权限组
     */
    public void setGroups(List<Group> groups) {
        if (groups == null || groups.size() <= 0) {
            groupIds.clear();
            json.remove("group");
        } else {
            // The new groups replace the old ones rather than being added to them.
            groupIds.clear();
            JSONArray jaGroup = new JSONArray();
            for (Group group : groups) {
                groupIds.add(Long.valueOf(group.getId()));
                jaGroup.add(group.getId());
            }

            json.put("group", jaGroup);
        }
    }

    /**
     * 添加权限组
     *
     * @param group 权限组
     */
    public void addGroup(Group group) {
        // Nothing checks for duplicates, so adding the same group twice stores its id twice in
        // both places.
        groupIds.add(Long.valueOf(group.getId()));

        JSONArray jaGroup = json.getJSONArray("group");
        if (jaGroup == null) jaGroup = new JSONArray();

        jaGroup.add(group.getId());

        json.put("group", jaGroup);
    }

    /**
     * 移除权限组
     *
     * @param group 权限组
     */
    public void removeGroup(Group group) {
        // Long.valueOf makes this call remove(Object), which drops the first equal id, instead of
        // remove(int), which would drop by position.
        groupIds.remove(Long.valueOf(group.getId()));

        JSONArray jaGroup = json.getJSONArray("group");
        // When the key is missing, an empty array is stored under "group".
        if (jaGroup == null) jaGroup = new JSONArray();
        else
            jaGroup.removeIf(new JARemoveIDPredicate(group.getId()));

        json.put("group", jaGroup);
    }

    /**
     * 获取权限组
     */
    public List<Group> getGroup() {
        List<Group> allGroup = Solrotra.organization.getGroups();
        // Null is returned, not an empty list, when either the organization or this configuration
        // has no groups.
        if (allGroup == null || allGroup.size() <= 0
                || groupIds == null || groupIds.size() <= 0)
            return null;

        List<Group> results = new ArrayList<>();
        for (Long id : groupIds) {
            for (Group group : allGroup) {
                // The ids are compared as primitive longs; an id with no matching group is
                // skipped, and the results follow the order of groupIds.
                if (group.id == id.longValue()) {
                    results.add(group);
                    break;
                }
            }
        }

        return results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Only the ids go into the parcel; the json copy is handled by the parent.
        dest.writeList(this.groupIds);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // A fresh list is made before reading, so earlier ids are discarded rather than merged.
        this.groupIds = new ArrayList<Long>();
        source.readList(this.groupIds, Long.class.getClassLoader());
    }

    protected CommModelData(Parcel in) {
        super(in);
        this.groupIds = new ArrayList<Long>();
        in.readList(this.groupIds, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommModelData> CREATOR = new Parcelable.Creator<CommModelData>() {
        @Override
        public CommModelData createFromParcel(Parcel source) {
            return new CommModelData(source);
        }

        @Override
        public CommModelData[] newArray(int size) {
            return new CommModelData[size];
        }
    };
}
