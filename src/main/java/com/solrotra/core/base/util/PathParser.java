package com.solrotra.core.base.util;

import android.graphics.Path;

/**
 * SVG路径数据转换为Path
 */
public class PathParser {
    private final String data;
    private int pos;

    private PathParser(String data) {
        this.data = data;
    }

    /**
     * Reads M, L, H, V, C, S, Q, T, A and Z, absolute (upper case) and relative (lower case).
     * Coordinates after a command repeat it, and extra pairs after a moveto are linetos. Numbers may
     * be written tightly, as in "1.5.5" or "-1-2". Arcs become cubic curves.
     */
    public static Path createPathFromPathData(String pathData) {
        Path path = new Path();
        new PathParser(pathData).parse(path);
        return path;
    }

    private void parse(Path path) {
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        char cmd = 0, prev = 0;
        while (skipSeparators()) {
            char c = data.charAt(pos);
            if (Character.isLetter(c)) {
                cmd = c;
                pos++;
            } else if (cmd == 'M' || cmd == 'm') {
                cmd = cmd == 'M' ? 'L' : 'l';
            } else if (cmd == 0 || cmd == 'Z' || cmd == 'z') {
                throw new IllegalArgumentException("Unexpected number at " + pos + " in " + data);
            }
            // Relative coordinates are offsets from the current point before the command.
            float ox = Character.isLowerCase(cmd) ? x : 0;
            float oy = Character.isLowerCase(cmd) ? y : 0;
            char op = Character.toUpperCase(cmd);
            switch (op) {
                case 'M':
                    x = startX = ox + number();
                    y = startY = oy + number();
                    path.moveTo(x, y);
                    break;
                case 'L':
                    x = ox + number();
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + number();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'C':
                case 'S': {
                    // S takes its first control point as the mirror of the last cubic's second one.
                    boolean smooth = op == 'S';
                    float x1 = smooth ? (prev == 'C' || prev == 'S' ? 2 * x - ctrlX : x) : ox + number();
                    float y1 = smooth ? (prev == 'C' || prev == 'S' ? 2 * y - ctrlY : y) : oy + number();
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                case 'T':
                    if (op == 'Q') {
                        ctrlX = ox + number();
                        ctrlY = oy + number();
                    } else {
                        boolean follows = prev == 'Q' || prev == 'T';
                        ctrlX = follows ? 2 * x - ctrlX : x;
                        ctrlY = follows ? 2 * y - ctrlY : y;
                    }
                    x = ox + number();
                    y = oy + number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'A': {
                    float rx = number(), ry = number(), rotation = number();
                    boolean largeArc = flag(), sweep = flag();
                    float endX = ox + number(), endY = oy + number();
                    arcTo(path, x, y, endX, endY, rx, ry, rotation, largeArc, sweep);
                    x = endX;
                    y = endY;
                    break;
                }
                case 'Z':
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown command " + cmd + " in " + data);
            }
            prev = op;
        }
    }

    /**
     * Finds the ellipse's centre and angles from the two end points (SVG's endpoint to centre
     * conversion), then draws it in cubic pieces of at most a quarter turn each.
     */
    private static void arcTo(Path path, float x1, float y1, float x2, float y2, float rx, float ry,
                              float rotation, boolean largeArc, boolean sweep) {
        if (x1 == x2 && y1 == y2) {
            return;
        }
        if (rx == 0 || ry == 0) {
            path.lineTo(x2, y2);
            return;
        }
        double a = Math.abs(rx), b = Math.abs(ry);
        double phi = Math.toRadians(rotation), cos = Math.cos(phi), sin = Math.sin(phi);
        // The start point in the ellipse's own axes, relative to the chord's midpoint.
        double hx = (x1 - x2) / 2.0, hy = (y1 - y2) / 2.0;
        double px = cos * hx + sin * hy, py = -sin * hx + cos * hy;
        // Radii too small to reach the end point are scaled up until they just do.
        double scale = px * px / (a * a) + py * py / (b * b);
        if (scale > 1) {
            a *= Math.sqrt(scale);
            b *= Math.sqrt(scale);
        }
        double num = a * a * b * b - a * a * py * py - b * b * px * px;
        double k = Math.sqrt(Math.max(0, num / (a * a * py * py + b * b * px * px)));
        if (largeArc == sweep) {
            k = -k;
        }
        double qx = k * a * py / b, qy = -k * b * px / a;
        double cx = cos * qx - sin * qy + (x1 + x2) / 2.0;
        double cy = sin * qx + cos * qy + (y1 + y2) / 2.0;
        double start = Math.atan2((py - qy) / b, (px - qx) / a);
        double sweepAngle = Math.atan2((-py - qy) / b, (-px - qx) / a) - start;
        if (sweep && sweepAngle < 0) {
            sweepAngle += 2 * Math.PI;
        } else if (!sweep && sweepAngle > 0) {
            sweepAngle -= 2 * Math.PI;
        }
        int pieces = (int) Math.ceil(Math.abs(sweepAngle) / (Math.PI / 2) - 1e-9);
        double step = sweepAngle / pieces;
        // Length of the control arms for a cubic that follows a unit circle through angle step.
        double arm = 4.0 / 3.0 * Math.tan(step / 4);
        for (int i = 0; i < pieces; i++) {
            double t1 = start + i * step, t2 = t1 + step;
            double u1 = Math.cos(t1) - arm * Math.sin(t1), v1 = Math.sin(t1) + arm * Math.cos(t1);
            double u2 = Math.cos(t2) + arm * Math.sin(t2), v2 = Math.sin(t2) - arm * Math.cos(t2);
            double u3 = Math.cos(t2), v3 = Math.sin(t2);
            path.cubicTo((float) (cx + a * u1 * cos - b * v1 * sin), (float) (cy + a * u1 * sin + b * v1 * cos),
                    (float) (cx + a * u2 * cos - b * v2 * sin), (float) (cy + a * u2 * sin + b * v2 * cos),
                    (float) (cx + a * u3 * cos - b * v3 * sin), (float) (cy + a * u3 * sin + b * v3 * cos));
        }
    }

    private boolean skipSeparators() {
        while (pos < data.length() && (Character.isWhitespace(data.charAt(pos)) || data.charAt(pos) == ',')) {
            pos++;
        }
        return pos < data.length();
    }

    /**
     * Reads one number, stopping where the next one must begin: at a second '.', or at a sign that
     * does not follow an exponent.
     */
    private float number() {
        skipSeparators();
        int start = pos;
        boolean dot = false;
        if (pos < data.length() && (data.charAt(pos) == '-' || data.charAt(pos) == '+')) {
            pos++;
        }
        while (pos < data.length()) {
            char c = data.charAt(pos);
            if (c == '.' && !dot) {
                dot = true;
            } else if (c == 'e' || c == 'E') {
                if (pos + 1 < data.length() && (data.charAt(pos + 1) == '-' || data.charAt(pos + 1) == '+')) {
                    pos++;
                }
            } else if (c < '0' || c > '9') {
                break;
            }
            pos++;
        }
        return Float.parseFloat(data.substring(start, pos));
    }

    /**
     * Arc flags are single digits and may touch the next number, as in "a1 1 0 011 1".
     */
    private boolean flag() {
        skipSeparators();
        return data.charAt(pos++) == '1';
    }
}
