/*
 * Looks up string resources by name and falls back to the name itself when none exists.
 */
package com.belbevo.sdk.util;

import android.content.Context;

import com.belbevo.sdk.channel.utils.ResourceUtils;

/**
 * 按资源名取字符串（SDK资源随宿主包打包，用宿主包名查找）；找不到时返回资源名本身
 */
public class ResourceUtil {

    public static String getString(Context context, String name) {
        int id = ResourceUtils.getStringResourceId(context, name);
        // An id of 0 means the lookup failed, and the name is returned, e.g. a missing "abc" shows
        // as "abc".
        return id == 0 ? name : context.getString(id);
    }

    public static String getFormattedString(Context context, String name, Object... args) {
        int id = ResourceUtils.getStringResourceId(context, name);
        // When the lookup fails the args are dropped and the raw name is returned unformatted.
        return id == 0 ? name : context.getString(id, args);
    }
}
