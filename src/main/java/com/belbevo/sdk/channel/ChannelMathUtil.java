/*
 * Converts numeric strings through BigDecimal, falling back to a default on empty or unparsable
 * input, and does decimal arithmetic rounded half-up to a given scale.
 */
package com.belbevo.sdk.channel;

import android.text.TextUtils;

import java.math.BigDecimal;

public class ChannelMathUtil {

    private ChannelMathUtil() {
    }

    public static int stringToInt(String value) {
        return stringToInt(value, 0);
    }

    public static int stringToInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            // BigDecimal accepts decimals and exponents, so "12.7" gives 12 and "1e3" gives 1000;
            // out-of-range values keep only their low 32 bits.
            return new BigDecimal(value).intValue();
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static long stringToLong(String value) {
        return stringToLong(value, 0);
    }

    public static long stringToLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            return new BigDecimal(value).longValue();
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static float stringToFloat(String value) {
        return stringToFloat(value, 0);
    }

    public static float stringToFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            return new BigDecimal(value).floatValue();
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static BigDecimal add(String v1, String v2, int scale) {
        // Inputs are not checked, so a null or unparsable string throws. The sum is rounded
        // half-up, so "1.005" plus "0" at scale 2 gives 1.01.
        return new BigDecimal(v1).add(new BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal subtract(String v1, String v2, int scale) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal multiply(String v1, String v2, int scale) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal divide(String v1, String v2, int scale) {
        // Rounds during the division, so "2" over "3" at scale 2 gives 0.67; a zero divisor throws
        // ArithmeticException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP);
    }

}
