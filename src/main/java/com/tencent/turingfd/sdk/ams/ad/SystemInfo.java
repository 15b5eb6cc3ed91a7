package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

/**
 * System values sent with each request.
 */
public class SystemInfo {

    // brand/model/screen size, Base64
    public static String getEncodedDeviceModel(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, brand X, model Y and a 1080x2340 screen give "X/Y/1080x2340" before
        // encoding. NO_WRAP keeps the result on one line.
        String s = Build.BRAND + "/" + Build.MODEL + "/" + dm.widthPixels + "x" + dm.heightPixels;
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    // Android release and API level
    public static String getOsVersion() {
        // For example, "13/33" on a device reporting release 13 and API level 33.
        return Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
    }
}
