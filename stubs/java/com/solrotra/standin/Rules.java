// Stand-in for the product's backend (tests and the README example only); not the real server.
package com.solrotra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.standin.StandInServer.Refusal;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * What each path does: inserts, updates and deletes of rows (edits {@code _x} become columns
 * {@code x}), the views with the columns the SDK reads, Init, and the commands.
 */
final class Rules {
    private static final String RPC = "/api/v2/rpc/";
    private static final String MONITOR_REPORTS = "/solrotra/api/equipment/data/object/list";
    private static final String[] OPS = {"Insert", "Update", "Delete"};

    private final Store store;

    Rules(Store store) {
        this.store = store;
    }

    boolean knows(String path) {
        if (path.equals(MONITOR_REPORTS)) return true;
        if (!path.startsWith(RPC)) return false;
        String name = path.substring(RPC.length());
        return name.startsWith("view_") || name.startsWith("solrotraOrg");
    }

    /** The member whose key this is: the organization's owner. */
    synchronized JSONObject caller(String key) {
        if (key == null || !key.equals(store.org.getString("key"))) {
            throw new Refusal(401, "unknown or missing key");
        }
        return store.get(Kind.MEMBER, store.org.get("owner_member_id"));
    }

    synchronized Object handle(String path, JSONObject body, JSONObject caller) {
        if (path.equals(MONITOR_REPORTS)) return Store.page(store.rows(Kind.MONITOR_REPORT), body);
        String name = path.substring(RPC.length());
        if (name.startsWith("view_")) {
            Kind kind = Kind.byView(name);
            if (kind == null) throw new Refusal(404, "no view " + name);
            List<JSONObject> rows = new ArrayList<>();
            store.rows(kind).forEach(row -> rows.add(view(kind, row)));
            return Store.page(rows, body);
        }
        name = name.substring("solrotraOrg".length());
        if (name.equals("anizationUserRemove")) return delete(Kind.MEMBER, body);
        if (name.equals("DataInit")) return ok(init());
        if (command(name, body)) return ok(null);
        for (String op : OPS) {
            Kind kind = name.endsWith(op) ? Kind.byRpc(name.substring(0, name.length() - op.length())) : null;
            if (kind == null) continue;
            if (op.equals("Delete")) return delete(kind, body);
            JSONObject row = op.equals("Insert") ? insert(kind, body, caller) : store.get(kind, body.get("_id"));
            write(kind, row, body, caller);
            return ok(view(kind, row));
        }
        throw new Refusal(404, "no function solrotraOrg" + name);
    }

    private static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    // ---- rows

    private JSONObject insert(Kind kind, JSONObject body, JSONObject caller) {
        JSONObject row = new JSONObject(true);
        row.put("id", store.newId());
        row.put("org_id", store.org.get("id"));
        row.put("create_time", System.currentTimeMillis());
        row.put("create_by", caller.get("user_id"));
        if (kind.shape != null) row.put("style", store.defaultStyles.getJSONObject(kind.shape).clone());
        switch (kind) {
            case TASK: row.put("status", 1); break;
            case MAP: row.put("options", new JSONObject()); row.put("layer_ids", new JSONArray()); break;
            case APP: row.put("options", new JSONObject()); row.put("model_options", new JSONObject()); break;
            case GROUP: row.put("leaderIds", new JSONArray()); break;
            case EVENT: row.put("user_id", caller.get("user_id")); break;
            case FENCE_EVENT: row.put("user_id", body.get("_id")); row.put("datetime", System.currentTimeMillis()); break;
            default: break;
        }
        store.rows(kind).add(row);
        return row;
    }

    /** Copies each sent edit {@code _x} onto column {@code x}; what is not sent stays as it was. */
    private void write(Kind kind, JSONObject row, JSONObject body, JSONObject caller) {
        for (Map.Entry<String, Object> edit : body.entrySet()) {
            String column = edit.getKey().substring(1);
            Object value = edit.getValue();
            switch (column) {
                case "id": break;
                case "geom": case "geometry": row.put("geometry", Geo.closed(Store.json(value))); break;
                case "user_geom": row.put("user_geom", Store.json(value)); break;
                case "user_ids": row.put("task_user_ids", value); break;
                case "task_geometry_ids": row.put("task_geom_ids", value); break;
                case "pictures": pictures(row, Store.array(value)); break;
                default: row.put(column, value);
            }
        }
        row.put("update_time", System.currentTimeMillis());
        row.put("update_by", caller.get("user_id"));
        if (kind == Kind.DEVICE) {
            JSONObject set = store.rows(Kind.DEVICE_SET).stream()
                    .filter(s -> Store.same(s.get("type"), row.get("type"))).findFirst()
                    .orElseThrow(() -> new Refusal(400, "no device set of product " + row.get("type")));
            row.put("type_id", set.get("id"));
        } else if (kind == Kind.FENCE_EVENT) {
            Kind[] fences = {Kind.MARKER, Kind.LINE, Kind.AREA};
            JSONObject fence = store.get(fences[row.getIntValue("fence_type")], row.get("fence_id"));
            JSONObject fenceGeom = fence.getJSONObject("geometry");
            row.put("fence_name", fence.get("name"));
            row.put("fence_geom", fenceGeom);
            // an area tells in (1) from out (2); other fences keep the default trigger (0)
            boolean area = row.getIntValue("fence_type") == 2;
            row.put("action", !area ? 0 : Geo.contains(fenceGeom, row.getJSONObject("user_geom")) ? 1 : 2);
        }
    }

    /**
     * Base64 images are stored as files of the event; Internet images (re-sent by an update) keep
     * their path. The row lists names and paths in parallel.
     */
    private void pictures(JSONObject row, JSONArray pictures) {
        JSONArray names = new JSONArray();
        JSONArray paths = new JSONArray();
        JSONArray thumbs = new JSONArray();
        String dir = "/resources/basePic/solrotraApp/" + row.get("org_id") + "/event/" + row.get("id") + "/";
        for (int i = 0; i < pictures.size(); i++) {
            JSONObject picture = pictures.getJSONObject(i); // {name, data} Base64, or {name, url}
            String url = picture.getString("url");
            String name = picture.getString("name");
            if (url != null) {
                name = url.substring(url.lastIndexOf('/') + 1);
            } else {
                String data = picture.getString("data");
                if (name == null || data == null) throw new Refusal(400, "picture " + i + " has no name or data");
                try {
                    store.files.put(dir + name, Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1)));
                } catch (IllegalArgumentException e) {
                    throw new Refusal(400, "picture " + i + " is not Base64");
                }
                store.files.put(dir + "th_" + name, store.files.get(dir + name));
            }
            names.add(name);
            paths.add(dir + name);
            thumbs.add(dir + "th_" + name);
        }
        row.put("file_path", names);
        row.put("img_path", paths);
        row.put("litimg_path", thumbs);
    }

    private JSONObject delete(Kind kind, JSONObject body) {
        JSONArray ids = body.containsKey("_ids") ? body.getJSONArray("_ids") : new JSONArray();
        if (body.containsKey("_id")) ids.add(body.get("_id"));
        if (ids.isEmpty()) throw new Refusal(400, "no _id or _ids to delete");
        ids.forEach(id -> store.get(kind, id));
        store.rows(kind).removeIf(row -> Store.contains(ids, row.get("id")));
        JSONObject answer = ok(ids);
        answer.put("msg", "deleted " + ids.size());
        return answer;
    }

    // ---- reading

    /** A copy of the row with the columns the SDK reads that derive from other rows. */
    private JSONObject view(Kind kind, JSONObject stored) {
        JSONObject row = (JSONObject) stored.clone();
        row.put("create_name", realname(row.get("create_by")));
        row.put("update_name", realname(row.get("update_by")));
        if (row.containsKey("user_id") && kind != Kind.MEMBER) row.put("realname", realname(row.get("user_id")));
        if (kind.set != null) {
            JSONObject set = store.find(kind.set, kind == Kind.DEVICE ? row.get("type_id") : row.get("type"));
            row.put("type_name", set == null ? null : set.get("name"));
        }
        JSONObject style = row.getJSONObject("style");
        JSONObject icon = style == null ? null : store.find(Kind.ICON, style.get("id"));
        if (icon != null) {
            style = (JSONObject) style.clone();
            style.putIfAbsent("data", icon.get("data"));
            row.put("style", style);
        }
        switch (kind) {
            case TASK: row.put("task_type_custom_id", row.get("type")); break;
            case GROUP: row.put("count", members(row.get("id"))); break;
            case ICON: row.put("typeName", store.get(Kind.ICON_SET, row.get("type")).get("name")); break;
            case ICON_SET: row.put("type_count", store.rows(Kind.ICON).stream()
                    .filter(i -> Store.same(i.get("type"), row.get("id"))).count()); break;
            default: break;
        }
        return row;
    }

    private Object realname(Object userId) {
        JSONObject member = userId == null ? null : store.find(Kind.MEMBER, userId);
        return member == null ? null : member.get("realname");
    }

    private long members(Object groupId) {
        return store.rows(Kind.MEMBER).stream()
                .filter(m -> Store.contains(m.getJSONArray("group_ids"), groupId)).count();
    }

    private JSONObject init() {
        JSONObject org = new JSONObject(true);
        for (String key : new String[]{"id", "name", "abbreviation", "contact", "phone", "email", "address", "logo", "owner_member_id"}) {
            org.put(key, store.org.get(key));
        }
        org.put("owner_member_name", realname(store.org.get("owner_member_id")));
        JSONObject data = new JSONObject(true);
        data.put("_org", org);
        for (Kind kind : Kind.values()) {
            if (kind.init == null) continue;
            JSONArray list = new JSONArray();
            store.rows(kind).stream().sorted(Comparator.comparingLong(r -> r.getLongValue("id")))
                    .forEach(row -> list.add(view(kind, row)));
            data.put(kind.init, list);
        }
        return data;
    }

    // ---- commands

    /** Runs the command {@code name}, if it is one; false when it is not. */
    private boolean command(String name, JSONObject body) {
        switch (name) {
            case "MemberInsert": { // join a group, perhaps as its leader
                JSONObject member = store.get(Kind.MEMBER, body.get("_id"));
                Object group = store.get(Kind.GROUP, body.get("_group_id")).get("id");
                if (!Store.contains(member.getJSONArray("group_ids"), group)) member.getJSONArray("group_ids").add(group);
                leader(body);
                return true;
            }
            case "MemberDelete": { // leave a group
                JSONObject member = store.get(Kind.MEMBER, body.get("_id"));
                Object group = store.get(Kind.GROUP, body.get("_group_id")).get("id");
                member.getJSONArray("group_ids").removeIf(g -> Store.same(g, group));
                body.put("_is_leader", 0);
                leader(body);
                return true;
            }
            case "GroupMemberUpdate":
                leader(body);
                return true;
            case "MembersTypeUpdate": // a member's role: _id, _type
                store.get(Kind.MEMBER, body.get("_id")).put("type", store.get(Kind.MEMBER_ROLE, body.get("_type")).get("id"));
                return true;
            case "GroupMembersUpdate": { // a member's groups: _id, _group_ids
                JSONArray groups = new JSONArray();
                body.getJSONArray("_group_ids").forEach(g -> groups.add(store.get(Kind.GROUP, g).get("id")));
                store.get(Kind.MEMBER, body.get("_id")).put("group_ids", groups);
                return true;
            }
            case "EquipmentBind": // a device's member: _id (device), _user_id
                store.get(Kind.DEVICE, body.get("_id")).put("user_id", store.get(Kind.MEMBER, body.get("_user_id")).get("user_id"));
                return true;
            case "EquipmentUnbind":
                store.get(Kind.DEVICE, body.get("_id")).remove("user_id");
                return true;
            case "LayerGroupRelationInsert": {
                JSONArray layers = store.get(Kind.MAP, body.get("_layer_group_id")).getJSONArray("layer_ids");
                Object layer = store.get(Kind.LAYER, body.get("_layer_id")).get("id");
                if (!Store.contains(layers, layer)) layers.add(layer);
                return true;
            }
            case "LayerGroupRelationDelete":
                store.get(Kind.MAP, body.get("_layer_group_id")).getJSONArray("layer_ids")
                        .removeIf(l -> Store.contains(body.getJSONArray("_layer_ids"), l));
                return true;
            case "LayerGroupRelationUpdate": {
                JSONArray layers = new JSONArray();
                body.getJSONArray("_layer_ids").forEach(l -> layers.add(store.get(Kind.LAYER, l).get("id")));
                store.get(Kind.MAP, body.get("_layer_group_id")).put("layer_ids", layers);
                return true;
            }
            case "LayerOrderUpdate": { // _legends: [{_layer_group_id, _layer_id, _legend_order}]
                List<JSONObject> legends = body.getJSONArray("_legends").toJavaList(JSONObject.class);
                legends.sort(Comparator.comparingInt(l -> l.getIntValue("_legend_order")));
                legends.forEach(l -> store.get(Kind.MAP, l.get("_layer_group_id")).put("layer_ids", new JSONArray()));
                legends.forEach(l -> store.get(Kind.MAP, l.get("_layer_group_id")).getJSONArray("layer_ids")
                        .add(store.get(Kind.LAYER, l.get("_layer_id")).get("id")));
                return true;
            }
            default:
                return false;
        }
    }

    /** Makes member {@code _id} a leader of {@code _group_id} or not, by {@code _is_leader}. */
    private void leader(JSONObject body) {
        JSONArray leaders = store.get(Kind.GROUP, body.get("_group_id")).getJSONArray("leaderIds");
        Object member = store.get(Kind.MEMBER, body.get("_id")).get("id");
        leaders.removeIf(l -> Store.same(l, member));
        if (body.getIntValue("_is_leader") == 1) leaders.add(member);
    }
}
