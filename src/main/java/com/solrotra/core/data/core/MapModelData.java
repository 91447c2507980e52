/*
 * Keeps a map display setting as two id lists, one for groups and one for maps. Each list is
 * mirrored in the json field, under "group" and "layer_group". Every setter and add/remove method
 * changes a list and its JSON key together so the two stay in step. getGroup and getMap resolve
 * the stored ids against the groups and maps held by Solrotra.organization.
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
 * 地图显示配置
 * 根据组织机构进行配置
 */
public class MapModelData extends ModelData {

    private List<Long> groupIds = new ArrayList<>();    // 分组集合
    private List<Long> mapIds = new ArrayList<>();      // 地图集合

    public MapModelData(JSONObject json) {
        super(json, ModelType.MapModel);

        // 读取分组和地图集合
        JSONArray jaGroup = json.getJSONArray("group");
        // Map ids live under "layer_group", the same key that setMaps, addMap and removeMap write.
        JSONArray jaMap = json.getJSONArray("layer_group");
        // Only non-empty arrays replace the default empty lists.
        if (jaGroup != null && jaGroup.size() > 0) {
            groupIds = jaGroup.toJavaList(Long.class);
        }
        if (jaMap != null && jaMap.size() > 0) {
            mapIds = jaMap.toJavaList(Long.class);
        }
    }

    /**
     * Starts from an empty JSONObject and fills both keys through the setters. Null or empty lists
     * leave the keys absent.
     */
    public MapModelData(List<Group> groups, List<Map> maps) {
        super(new JSONObject(), ModelType.MapModel);
        setGroups(groups);
        setMaps(maps);
    }

    /**
     * 设置分组显示，该设置将会修改前面的配置项，完全覆盖
     *
     * @param groups 分组列表
     */
    public void setGroups(List<Group> groups) {
        // The list is cleared before it is refilled, so the new groups fully replace the old ones.
        // Null or empty input clears the list and removes the "group" key instead of storing an
        // empty array.
        if (groups != null && groups.size() > 0) {
            groupIds.clear();
            JSONArray jaGroup = new JSONArray();
            for (Group group : groups) {
                groupIds.add(group.getId());
                jaGroup.add(group.getId());
            }
            json.put("group", jaGroup);
        } else {
            groupIds.clear();
            json.remove("group");
        }
    }

    /**
     * 设置显示地图，该设置将完全覆盖前面的配置项
     *
     * @param maps 地图列表
     */
    public void setMaps(List<Map> maps) {
        if (maps != null && maps.size() > 0) {
            mapIds.clear();
            JSONArray jaMap = new JSONArray();
            for (Map map : maps) {
                mapIds.add(map.getId());
                jaMap.add(map.getId());
            }
            json.put("layer_group", jaMap);
        } else {
            mapIds.clear();
            json.remove("layer_group");
        }
    }

    /**
     * 给当前配置增加一个显示的分组
     *
     * @param group 分组信息
     */
    public void addGroup(Group group) {
        // Duplicates are not checked, so adding a group twice lists its id twice in both the list
        // and the JSON. The "group" array is created on the first add if it is missing.
        groupIds.add(group.getId());
        JSONArray js = json.getJSONArray("group");
        if (js == null) {
            js = new JSONArray();
        }
        js.add(group.getId());
        json.put("group", js);
    }

    /**
     * 给当前配置增加一个地图显示
     *
     * @param map 地图信息
     */
    public void addMap(Map map) {
        // Works the same way as addGroup, with mapIds and the "layer_group" key.
        mapIds.add(map.getId());
        JSONArray js = json.getJSONArray("layer_group");
        if (js == null) {
            js = new JSONArray();
        }
        js.add(map.getId());
        json.put("layer_group", js);
    }

    /**
     * 从已有的配置中移除指定的分组
     *
     * @param group 分组信息
     */
    public void removeGroup(Group group) {
        // Locally, only the first matching id is removed. In the JSON, removeIf drops the entries
        // chosen by JARemoveIDPredicate for this id. A missing array ends up stored as an empty
        // one, so the key exists afterwards.
        groupIds.remove(Long.valueOf(group.getId()));
        JSONArray js = json.getJSONArray("group");
        if (js == null) {
            js = new JSONArray();
        } else {
            js.removeIf(new JARemoveIDPredicate(group.getId()));
        }
        json.put("group", js);
    }

    /**
     * 从已有的配置中移除指定的地图
     *
     * @param map 地图信息
     */
    public void removeMap(Map map) {
        // Mirrors removeGroup for mapIds and the "layer_group" key.
        mapIds.remove(Long.valueOf(map.getId()));
        JSONArray js = json.getJSONArray("layer_group");
        if (js == null) {
            js = new JSONArray();
        } else {
            js.removeIf(new JARemoveIDPredicate(map.getId()));
        }
        json.put("layer_group", js);
    }

    /**
     * 获取由本身配置所创建的可以使用的分组信息
     *
     * @return 用户所拥有的组织
     */
    public List<Group> getGroup() {
        // Returns null, not an empty list, when either the organization's groups or the stored ids
        // are empty. Otherwise the results follow groupIds order and skip unknown ids, so ids [5,
        // 9] with only group 9 known give [group 9].
        List<Group> allGroup = Solrotra.organization.getGroups();
        if (allGroup != null && allGroup.size() > 0 && groupIds != null && groupIds.size() > 0) {
            List<Group> results = new ArrayList<>();
            for (Long id : groupIds) {
                for (Group group : allGroup) {
                    if (group.id == id) {
                        results.add(group);
                        break;
                    }
                }
            }
            return results;
        } else {
            return null;
        }
    }

    /**
     * 获取由本身配置所创建的可以使用的地图信息
     *
     * @return 用户可用的地图列表
     */
    public List<Map> getMap() {
        // Uses the same lookup as getGroup over the organization's maps: null on empty input,
        // otherwise results in stored order with unknown ids skipped.
        List<Map> allMap = Solrotra.organization.getMaps();
        if (allMap != null && allMap.size() > 0 && mapIds != null && mapIds.size() > 0) {
            List<Map> results = new ArrayList<>();
            for (Long id : mapIds) {
                for (Map map : allMap) {
                    if (map.id == id) {
                        results.add(map);
                        break;
                    }
                }
            }
            return results;
        } else {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // groupIds is written before mapIds, and both readers read them back in that order.
        super.writeToParcel(dest, flags);
        dest.writeList(this.groupIds);
        dest.writeList(this.mapIds);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // Fresh lists are created because readList appends to the list it is given.
        this.groupIds = new ArrayList<Long>();
        source.readList(this.groupIds, Long.class.getClassLoader());
        this.mapIds = new ArrayList<Long>();
        source.readList(this.mapIds, Long.class.getClassLoader());
    }

    protected MapModelData(Parcel in) {
        super(in);
        this.groupIds = new ArrayList<Long>();
        in.readList(this.groupIds, Long.class.getClassLoader());
        this.mapIds = new ArrayList<Long>();
        in.readList(this.mapIds, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<MapModelData> CREATOR = new Parcelable.Creator<MapModelData>() {
        @Override
        public MapModelData createFromParcel(Parcel source) {
            return new MapModelData(source);
        }

        @Override
        public MapModelData[] newArray(int size) {
            return new MapModelData[size];
        }
    };
}
