// Stand-in for the product's backend (tests and the README example only); not the real server.
package com.solrotra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.standin.StandInServer.Refusal;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * The stand-in's data, in memory: one list of rows per {@link Kind}, the organization, the
 * default styles and stored event images; and the query engine (filters, order, paging).
 */
final class Store {
    final Map<Kind, List<JSONObject>> tables = new EnumMap<>(Kind.class);
    final Map<String, byte[]> files = new HashMap<>();
    JSONObject org;
    JSONObject defaultStyles;
    private long lastId = 999;

    static Store seeded() throws IOException {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/standin/seed.json")) {
            JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            store.org = seed.getJSONObject("org");
            store.defaultStyles = seed.getJSONObject("default_styles");
            JSONObject tables = seed.getJSONObject("tables");
            for (String name : tables.keySet()) {
                for (Object row : tables.getJSONArray(name)) {
                    JSONObject r = (JSONObject) row;
                    store.rows(Kind.valueOf(name)).add(r);
                    store.lastId = Math.max(store.lastId, r.getLongValue("id"));
                }
            }
        }
        return store;
    }

    List<JSONObject> rows(Kind kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    long newId() {
        return ++lastId;
    }

    JSONObject find(Kind kind, Object id) {
        for (JSONObject row : rows(kind)) {
            if (same(row.get("id"), id)) return row;
        }
        return null;
    }

    JSONObject get(Kind kind, Object id) {
        JSONObject row = id == null ? null : find(kind, id);
        if (row == null) throw new Refusal(404, "no " + kind.name().toLowerCase() + " with id " + id);
        return row;
    }

    /** The page that {@code query} ({currPage, pageSize, filter, order}) asks of {@code rows}. */
    static JSONObject page(List<JSONObject> rows, JSONObject query) {
        List<JSONObject> hits = new ArrayList<>();
        JSONArray filters = query.getJSONArray("filter");
        for (JSONObject row : rows) {
            boolean all = true;
            for (int i = 0; filters != null && i < filters.size() && all; i++) {
                all = matches(row, filters.getJSONObject(i));
            }
            if (all) hits.add(row);
        }
        JSONObject order = query.getJSONObject("order");
        if (order != null) {
            Comparator<JSONObject> by = null;
            for (String field : order.keySet()) {
                Comparator<JSONObject> c = (a, b) -> compare(resolve(a, field), resolve(b, field));
                if ("desc".equalsIgnoreCase(order.getString(field))) c = c.reversed();
                by = by == null ? c : by.thenComparing(c);
            }
            if (by != null) hits.sort(by);
        }
        int currPage = Math.max(1, query.getIntValue("currPage"));
        int pageSize = query.getIntValue("pageSize");
        int total = hits.size();
        List<JSONObject> data = hits;
        if (pageSize > 0) {
            int from = Math.min(total, (currPage - 1) * pageSize);
            data = hits.subList(from, Math.min(total, from + pageSize));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("currPage", currPage);
        answer.put("pageSize", pageSize);
        answer.put("totalCount", total);
        answer.put("totalPage", pageSize > 0 ? (total + pageSize - 1) / pageSize : (total > 0 ? 1 : 0));
        answer.put("data", new JSONArray(new ArrayList<>(data)));
        return answer;
    }

    static boolean matches(JSONObject row, JSONObject filter) {
        Object x = resolve(row, filter.getString("field"));
        Object v = filter.get("value");
        String op = filter.getString("operator");
        switch (op) {
            case "=": return same(x, v);
            case "!=": return !same(x, v);
            case "<": return x != null && compare(x, v) < 0;
            case ">": return x != null && compare(x, v) > 0;
            case "<=": return x != null && compare(x, v) <= 0;
            case ">=": return x != null && compare(x, v) >= 0;
            case "in": return contains(array(v), x);
            case "like": return x != null && like(String.valueOf(x), String.valueOf(v));
            case "[]<@": return x != null && array(v).stream().allMatch(e -> contains(array(x), e));
            case "[]@>": return x != null && array(x).stream().allMatch(e -> contains(array(v), e));
            // Geo.contains tests points of v only against the first ring of a Polygon or
            // MultiPolygon x, so holes and further polygons are ignored; PostGIS ST_Contains,
            // which this operator is named after, uses the whole geometry.
            case "ST_Contains": return x != null && Geo.contains(json(x), json(v));
            // Geo.intersects gives true only when a vertex of one shape lies inside a polygon of
            // the other, or when neither is a polygon and their boxes overlap, so edges that cross
            // with no vertex inside count as apart, unlike PostGIS ST_Intersects.
            case "ST_Intersects": return x != null && Geo.intersects(json(x), json(v));
            case "Json_Text_Equ": return x != null && Objects.equals(parsed(x), parsed(v));
            case "Json_Text_Like": return x != null && like(text(x), text(v));
            default: throw new Refusal(400, "unknown operator " + op);
        }
    }

    /** A column, or a path into a JSON column: {@code options->>zoom} or {@code options.zoom}. */
    static Object resolve(JSONObject row, String field) {
        if (row.containsKey(field)) return row.get(field);
        Object at = row;
        for (String part : field.split("->>|->|\\.")) {
            if (!(at instanceof JSONObject)) return null;
            at = ((JSONObject) at).get(part);
        }
        return at;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    static boolean contains(List<Object> list, Object x) {
        return list.stream().anyMatch(e -> same(e, x));
    }

    static JSONArray array(Object v) {
        if (v instanceof JSONArray) return (JSONArray) v;
        if (v instanceof String) return JSON.parseArray((String) v);
        return new JSONArray();
    }

    static JSONObject json(Object v) {
        return v instanceof JSONObject ? (JSONObject) v : JSON.parseObject(String.valueOf(v));
    }

    /** SQL like: % any run, _ one character, the rest literal. */
    static boolean like(String text, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(text).matches();
    }

    private static String text(Object v) {
        return v instanceof String ? (String) v : JSON.toJSONString(v);
    }

    private static Object parsed(Object v) {
        try {
            return v instanceof String ? JSON.parse((String) v) : JSON.parse(JSON.toJSONString(v));
        } catch (RuntimeException notJson) {
            return v;
        }
    }
}
