/*
 * Wraps org.json reads and writes so that callers get fallbacks instead of exceptions. The getters
 * turn a missing key, wrong type, unparsable text or null object into a fixed default. The put
 * helpers skip empty names and, by default, empty values. The jsonToHashMap family walks a
 * JSONObject recursively into nested Maps and Lists, passing leaf keys and string leaf values
 * through ValueUtil.normalizeKey.
 */
package com.belbevo.sdk.channel;

import android.text.TextUtils;

import com.belbevo.sdk.util.ValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelJsonUtil {


    /**
     * Same as the four-argument put with ignoreEmptyValue set to true, so empty values are
     * dropped.
     */
    public static JSONObject put(JSONObject json, String name, Object value) {
        return put(json, name, value, true);
    }

    /**
     * JSONObject put 的扩展方法 (默认忽略空值，无论boolean、int等基础类型还是字符串、对象类型)
     *
     * @param json
     * @param name
     * @param value
     * @param ignoreEmptyValue
     */
    public static JSONObject put(JSONObject json, String name, Object value, boolean ignoreEmptyValue) {
        // A null json is replaced by a new object, so callers must use the returned object, not
        // the argument they passed.
        if (json == null) {
            json = new JSONObject();
        }
        if (TextUtils.isEmpty(name)) {
            return json;
        }
        // ValueUtil.isEmptyValue decides what counts as empty; with the flag on, such values leave
        // the json untouched.
        if (ignoreEmptyValue && ValueUtil.isEmptyValue(value)) {
            return json;
        }
        // Any exception from JSONObject.put, such as one for a non-finite double, is swallowed,
        // and the json comes back without the key.
        try {
            json.put(name, value);
        } catch (Exception e) {

        }
        return json;
    }

    public static JSONObject putString(JSONObject json, String name, String value) throws JSONException {
        return putString(json, name, value, true);
    }

    /**
     * JSONObject put 的扩展方法，专门处理字符串append
     *
     * @param json
     * @param name             键
     * @param value            值
     * @param ignoreEmptyValue 不添加的值 ""
     * @return
     */
    public static JSONObject putString(JSONObject json, String name, String value, boolean ignoreEmptyValue)
            throws JSONException {
        if (json == null) {
            json = new JSONObject();
        }
        if (TextUtils.isEmpty(name)) {
            return json;
        }
        // An empty string is skipped only when the flag is set, and a JSONException from put
        // reaches the caller instead of being swallowed.
        if (ignoreEmptyValue) {
            if (TextUtils.isEmpty(value)) {
                return json;
            }
        }
        return json.put(name, value);
    }

    /**
     * json 获取一个int
     *
     * @param json
     * @param name
     * @return
     */
    public static int getInt(JSONObject json, String name) {
        // Reads the value as text and parses it, so 5 and "5" both give 5, while 5.5, "abc", a
        // missing key or a null json all give 0.
        int result = 0;
        try {
            result = Integer.parseInt(json.getString(name));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * json 获取一个int
     *
     * @param json
     * @param name
     * @return
     */
    public static int getInt(JSONObject json, String name, int defValue) {
        // Parses the same way as getInt, but every failure returns defValue instead of 0.
        int result = defValue;
        try {
            result = Integer.parseInt(json.getString(name));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * json 获取一个long
     *
     * @param json
     * @param name
     * @return
     */
    public static long getLong(JSONObject json, String name) {
        // Parses the text form with Long.parseLong, so values beyond int range work, while a
        // fractional value or any failure gives 0.
        long result = 0;
        try {
            result = Long.parseLong(json.getString(name));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * json 获取一个字符串
     *
     * @param json
     * @param name
     * @return
     */
    public static String getString(JSONObject json, String name) {
        return getString(json, name, null);
    }


    public static String getString(JSONObject json, String name, String def) {

        // JSONObject.getString returns the text of a non-string value, so 12 gives "12"; a missing
        // key or a null json leaves def.
        String result = def;
        try {
            result = json.getString(name);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * json 获取一个字符串
     *
     * @param data
     * @param name
     * @return
     */
    public static String getString(String data, String name) {
        return getString(data, name, null);
    }

    /**
     * Malformed or null data gives def.
     */
    public static String getString(String data, String name, String def) {
        // Parses the whole string on every call; a missing key in valid JSON also gives def,
        // through the JSONObject overload.
        String result = def;
        try {
            JSONObject json = new JSONObject(data);
            result = getString(json, name, def);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * json 获取一个float
     *
     * @param json
     * @param name
     * @return
     */
    public static float getFloat(JSONObject json, String name) {
        // Parses the text form, so 2.5 and "2.5" both give 2.5f; any failure gives 0.
        float result = 0;
        try {
            result = Float.parseFloat(json.getString(name));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * json 获取一个布尔值
     *
     * @param json
     * @param name
     * @return
     */
    public static boolean getBoolean(JSONObject json, String name) {
        return getBoolean(json, name, false);
    }

    /**
     * json 获取一个布尔值
     *
     * @param json
     * @param name
     * @return
     */
    public static boolean getBoolean(JSONObject json, String name, boolean defaultValue) {
        // JSONObject.getBoolean also accepts the strings "true" and "false" in any letter case;
        // other values, a missing key or a null json leave defaultValue.
        boolean result = defaultValue;
        try {
            result = json.getBoolean(name);
        } catch (Exception e) {

        }
        return result;
    }

    public static JSONArray getJsonArray(JSONObject json, String name) {
        // Returns null rather than an empty array when the key is missing or holds a non-array
        // value, so callers must check for null.
        JSONArray result = null;
        try {
            result = json.getJSONArray(name);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 方法描述：将map转换为String
     *
     * @param map <String,Object>
     * @return String
     */
    public static String mapToJsonStr(Map<String, Object> map) {
        // A null or empty map gives an empty string, not "{}"; otherwise the map's entries are
        // serialized as one JSON object.
        if (map != null && !map.isEmpty()) {
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        } else {
            return "";
        }
    }

    /**
     * 将一个jsonobject转换成hashmap
     *
     * @param data jsonobject
     * @return HashMap
     */
    public static HashMap<String, String> toHashMap(String data) {
        // Malformed JSON gives a partial or empty map. Non-string values are kept as their text.
        HashMap<String, String> result = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {

                // Each value is fetched as text, so nested objects and arrays come out as their
                // JSON string; for example, {"a":{"b":1}} maps a to {"b":1}.
                key = String.valueOf(iterator.next());
                value = jsonObject.getString(key);
                result.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Converts object into data recursively: child objects become nested maps, arrays become lists
     * of maps, and other values go through the leaf overload below.
     */
    public static void jsonToHashMap(JSONObject object, Map<String, Object> data) {
        try {
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                // The value is looked up under the key as given; it is stored under the trimmed key.
                Object value = object.get(key);
                // Trimming can merge keys: when both " a" and "a" are present, whichever the
                // iterator yields last overwrites the other in data.
                key = key.trim();
                if (value instanceof JSONObject) {
                    Map<String, Object> childMap = new HashMap<String, Object>();
                    jsonToHashMap((JSONObject) value, childMap);
                    data.put(key, childMap);
                } else if (value instanceof JSONArray) {
                    List<Map<String, Object>> dataList = new ArrayList<>();
                    jsonToHashMap((JSONArray) value, dataList);
                    data.put(key, dataList);
                } else {
                    // Leaf values, including JSONObject.NULL, numbers and booleans, are stored as
                    // they are; only strings are normalized.
                    jsonToHashMap(key, value, data);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the walk and leaves data with whatever entries were added
            // before it.
            e.printStackTrace();
        }


    }


    public static void jsonToHashMap(JSONArray array, List<Map<String, Object>> dataList, String... key) {
        try {
            // Only JSONObject elements are kept, so for [1, {"x":2}, "s"] the list receives a
            // single map, built from the middle element.
            for (int i = 0; i < array.length(); i++) {
                if (array.get(i) instanceof JSONObject) {
                    Map<String, Object> childMap = new HashMap<>();
                    jsonToHashMap((JSONObject) array.get(i), childMap);
                    dataList.add(childMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void jsonToHashMap(String key, Object value, Map<String, Object> data) {
        // The key and any string value both pass through ValueUtil.normalizeKey before they are
        // stored; non-string values are stored unchanged.
        key = ValueUtil.normalizeKey(key);
        if (value instanceof String) {
            value = ValueUtil.normalizeKey((String)value);
        }
        data.put(key, value);
    }
}
