/*
 * Looks up one application meta-data entry through PackageManager and returns it as text.
 */
package com.belbevo.sdk.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取AndroidManifest中application的meta-data（每次重新读取）
 */
public class ManifestInfo {

    /**
     * 返回meta-data的文本值，没有时返回null；数字或布尔值按其文本返回（如 "0"、"true"）。
     */
    public static String getMetaValue(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all, which also yields
            // null.
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
