package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's Android id, read once and again on a forced refresh.
 */
public class DeviceInfo {

    /**
     * Cached in an unsynchronized static; concurrent first calls may each read, and they get the
     * same value.
     */
    public static String androidId;

    public static String getAndroidId(Context context, boolean refresh) {
        // If the system returns null, the cache stays null and the next call reads again.
        if (androidId == null || refresh) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }
}
