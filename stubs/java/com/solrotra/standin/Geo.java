// Stand-in for the product's backend (tests and the README example only); not the real server.
package com.solrotra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** GeoJSON for the stand-in: closing polygon rings, and simple containment and intersection. */
final class Geo {
    private Geo() {
    }

    /** The geometry as stored: every polygon ring closed (the SDK sends them open). */
    static JSONObject closed(JSONObject geometry) {
        String type = geometry.getString("type");
        JSONArray coordinates = geometry.getJSONArray("coordinates");
        if ("Polygon".equals(type)) {
            coordinates.forEach(ring -> close((JSONArray) ring));
        } else if ("MultiPolygon".equals(type)) {
            coordinates.forEach(polygon -> ((JSONArray) polygon).forEach(ring -> close((JSONArray) ring)));
        }
        return geometry;
    }

    private static void close(JSONArray ring) {
        if (ring.size() > 2 && !ring.get(0).equals(ring.get(ring.size() - 1))) {
            ring.add(ring.get(0));
        }
    }

    /** a contains b: every point of b inside polygon a, or, for a point or line a, on one of its points. */
    static boolean contains(JSONObject a, JSONObject b) {
        List<double[]> ring = ring(a);
        List<double[]> pointsOfA = points(a.get("coordinates"), new ArrayList<>());
        for (double[] p : points(b.get("coordinates"), new ArrayList<>())) {
            boolean in = ring != null ? inside(ring, p)
                    : pointsOfA.stream().anyMatch(q -> q[0] == p[0] && q[1] == p[1]);
            if (!in) return false;
        }
        return true;
    }

    /** a and b share a point: a point of one inside the other polygon, else their boxes overlap. */
    static boolean intersects(JSONObject a, JSONObject b) {
        List<double[]> pa = points(a.get("coordinates"), new ArrayList<>());
        List<double[]> pb = points(b.get("coordinates"), new ArrayList<>());
        List<double[]> ra = ring(a);
        List<double[]> rb = ring(b);
        if (ra != null && pb.stream().anyMatch(p -> inside(ra, p))) return true;
        if (rb != null && pa.stream().anyMatch(p -> inside(rb, p))) return true;
        double[] ba = box(pa);
        double[] bb = box(pb);
        boolean boxes = ba[0] <= bb[2] && bb[0] <= ba[2] && ba[1] <= bb[3] && bb[1] <= ba[3];
        return boxes && ra == null && rb == null;
    }

    private static List<double[]> ring(JSONObject g) {
        String type = g.getString("type");
        JSONArray c = g.getJSONArray("coordinates");
        if ("Polygon".equals(type)) return points(c.get(0), new ArrayList<>());
        if ("MultiPolygon".equals(type)) return points(c.getJSONArray(0).get(0), new ArrayList<>());
        return null;
    }

    private static List<double[]> points(Object coordinates, List<double[]> into) {
        JSONArray c = (JSONArray) coordinates;
        if (!c.isEmpty() && c.get(0) instanceof Number) {
            into.add(new double[]{c.getDoubleValue(0), c.getDoubleValue(1)});
        } else {
            c.forEach(inner -> points(inner, into));
        }
        return into;
    }

    private static double[] box(List<double[]> points) {
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (double[] p : points) {
            box[0] = Math.min(box[0], p[0]);
            box[1] = Math.min(box[1], p[1]);
            box[2] = Math.max(box[2], p[0]);
            box[3] = Math.max(box[3], p[1]);
        }
        return box;
    }

    /** Ray casting over [lng, lat] points. */
    private static boolean inside(List<double[]> ring, double[] p) {
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double[] a = ring.get(i);
            double[] b = ring.get(j);
            if ((a[1] > p[1]) != (b[1] > p[1])
                    && p[0] < (b[0] - a[0]) * (p[1] - a[1]) / (b[1] - a[1]) + a[0]) {
                in = !in;
            }
        }
        return in;
    }
}
