/*
 * Adds a key and value to a JSONObject only when both are usable.
 */
package com.belbevo.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPutHelper {

    /**
     * 向json中放入键值（原地修改），空值（见ValueUtil.isEmptyValue）忽略
     */
    public static JSONObject put(JSONObject json, String key, Object value) {
        // Skips values that ValueUtil calls empty, so false and 0 are not written either; a
        // JSONException is ignored and the json comes back unchanged.
        if (json == null || key == null || key.isEmpty() || ValueUtil.isEmptyValue(value)) {
            return json;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
