/*
 * Reads the host app's version from its PackageInfo, and ends the current process; lookups that
 * fail give 0 or an empty string instead of throwing.
 */
package com.belbevo.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

public class AppInfoUtil {

    /**
     * 退出游戏
     */
    public static void exitApp(Context context) {
        exit(context);
    }

    /**
     * 强制结束当前进程
     */
    public static void exit(Context context) {
        // Kills this process at once; the context is not used.
        Process.killProcess(Process.myPid());
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is an int widened to long; 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Empty string when the lookup fails; versionName itself can still be null if the manifest
        // sets none.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
