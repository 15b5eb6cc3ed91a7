/*
 * Reads one application meta-data entry from the host manifest as a long.
 */
package com.belbevo.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SdkContextUtil {

    /**
     * 读取宿主manifest中application的meta-data数值（数字或数字文本），没有或不是数字时返回默认值
     */
    public static long getLongMetaData(Context context, String key, long defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Integer meta-data arrive as a Number; a float such as 4.7 is truncated to 4 by
            // longValue.
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            // String values are trimmed and parsed, so " 42 " gives 42, while "4.2" throws
            // NumberFormatException and yields defValue.
            return value == null ? defValue : Long.parseLong(value.toString().trim());
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return defValue;
        }
    }
}
