/*
 * Makes random lowercase strings from a shared SecureRandom, and tests whether a value counts as
 * empty for JsonPutHelper.
 */
package com.belbevo.sdk.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;

public class ValueUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 随机小写字母
     */
    public static char randomChar() {
        // nextInt(26) yields 0 to 25, which maps to 'a' through 'z'.
        return (char) ('a' + RANDOM.nextInt(26));
    }

    public static String randomString(int length) {
        // A length of 0 gives ""; a negative length throws from the StringBuilder capacity.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(randomChar());
        }
        return sb.toString();
    }

    /**
     * 空值：null、空字符串、false、数值0、空的JSONObject/JSONArray
     */
    public static boolean isEmptyValue(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Boolean) {
            return !(Boolean) value;
        }
        if (value instanceof Number) {
            // Any zero counts as empty, including 0.0 and -0.0; NaN does not, since NaN == 0 is
            // false.
            return ((Number) value).doubleValue() == 0;
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).length() == 0;
        }
        // Any other type, including a non-empty array, counts as non-empty.
        return value instanceof JSONArray && ((JSONArray) value).length() == 0;
    }

    /**
     * 去掉首尾空白
     */
    public static String normalizeKey(String key) {
        // Interior spaces stay: " a b " becomes "a b".
        return key == null ? null : key.trim();
    }
}
