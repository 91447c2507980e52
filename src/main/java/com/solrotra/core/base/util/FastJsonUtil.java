/*
 * Null-tolerant readers over a fastjson JSONObject. Each method wraps one lookup in a try block
 * and turns any exception, such as a null jsonObject or an unconvertible value, into a fallback.
 * Overloads with defaultValue also replace a missing key's null with that default. The plain
 * overloads differ in what a missing key yields.
 */
package com.solrotra.core.base.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class FastJsonUtil {

    /**
     * Returns null both for a missing key and on failure.
     */
    public static byte[] getBytes(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getBytes(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getInteger(JSONObject jsonObject, String key) {
        try {
            // A missing key makes getInteger return null, and unboxing it into int throws
            // NullPointerException, which the catch turns into 0.
            return jsonObject.getInteger(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getInteger(JSONObject jsonObject, String key, int defaultValue) {
        try {
            Integer result = jsonObject.getInteger(key);
            return result != null ? result : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLong(JSONObject jsonObject, String key) {
        try {
            // getLongValue already yields 0 for a missing key, so 0L here only covers exceptions.
            return jsonObject.getLongValue(key);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
        try {
            Long result = jsonObject.getLong(key);
            return result != null ? result : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getString(JSONObject jsonObject, String key) {
        try {
            // A missing key gives null, not the empty string; "" is returned only when the lookup
            // throws.
            return jsonObject.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        try {
            String result = jsonObject.getString(key);
            return result != null ? result : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        try {
            // Likewise a missing key returns null; the fresh empty JSONObject appears only on
            // exceptions.
            return jsonObject.getJSONObject(key);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        try {
            // As above: null for a missing key, and an empty JSONArray only when the lookup
            // throws.
            return jsonObject.getJSONArray(key);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static float getFloat(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getFloatValue(key);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public static float getFloat(JSONObject jsonObject, String key, float defaultValue) {
        try {
            Float result = jsonObject.getFloat(key);
            return result != null ? result : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(JSONObject jsonObject, String key) {
        try {
            // getBooleanValue gives false for a missing key.
            return jsonObject.getBooleanValue(key);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        try {
            Boolean result = jsonObject.getBoolean(key);
            return result != null ? result : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double getDouble(JSONObject jsonObject, String key) {
        try {
            // Unboxing a null Double for a missing key throws and falls back to 0.0.
            return jsonObject.getDouble(key);
        } catch (Exception e) {
            return 0.0;
        }
    }

    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
        try {
            Double result = jsonObject.getDouble(key);
            return result != null ? result : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static <T> List<T> parseArray(JSONObject jsonObject, String key, Class<T> clazz) {
        try {
            // The value is re-read as a string and parsed into a list of clazz; any parse or
            // conversion failure returns null.
            return JSONArray.parseArray(jsonObject.getString(key), clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
