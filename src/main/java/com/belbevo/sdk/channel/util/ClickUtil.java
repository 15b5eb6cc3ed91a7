/*
 * Detects rapid repeat clicks using one process-wide timestamp shared by all callers.
 */
package com.belbevo.sdk.channel.util;

import android.os.SystemClock;

/**
 * 快速连击判断
 */
public class ClickUtil {

    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不足INTERVAL毫秒即为连击；连击算过一次后重新计起
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && time - lastClickTime < INTERVAL) {
            // Example: taps at 1000, 1300 and 1600 ms return false, true, false.
            lastClickTime = 0;
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
