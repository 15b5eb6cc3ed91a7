/*
 * Wraps android.util.Log, adding a tag prefix and a debug switch that gates v, d and i. The switch
 * starts true and init sets it from the app's debuggable flag, so gated logs appear until init
 * runs and afterwards only in debuggable builds. w and e log regardless of the switch.
 */
package com.belbevo.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * SDK日志：v/d/i 只在可调试的包里输出（init之前全部输出），w/e 总是输出
 */
public class Logger {

    private static boolean debug = true;

    public static String makeLogTag(String name) {
        // e.g. makeLogTag("PushHelper") gives "BelbeVo_PushHelper".
        return "BelbeVo_" + name;
    }

    public static void init(Context context) {
        // Until this runs, debug stays true, so every level logs.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void v(String tag, String msg) {
        if (debug) Log.v(tag, msg);
    }

    public static void v(String tag, String format, Object... args) {
        // String.format runs only when the level is on, so gated calls skip the formatting work
        // when off.
        if (debug) Log.v(tag, String.format(format, args));
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        if (debug) Log.d(tag, String.format(format, args));
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        if (debug) Log.i(tag, String.format(format, args));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String format, Object... args) {
        // This always formats, so a format string that does not match its args throws
        // IllegalFormatException here even in release.
        Log.w(tag, String.format(format, args));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
