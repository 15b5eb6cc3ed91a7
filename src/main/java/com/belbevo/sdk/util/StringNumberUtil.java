/*
 * Parses trimmed text to a float, returning 0 for null or unparsable input.
 */
package com.belbevo.sdk.util;

public class StringNumberUtil {

    /**
     * 字符串转float，不是数字时返回0
     */
    public static float stringToFloat(String value) {
        try {
            // e.g. " 3.5 " gives 3.5, and "abc" gives 0.
            return Float.parseFloat(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0f;
        }
    }
}
