/*
 * Forwards every logging call unchanged to Logger, giving channel code one entry point for tags
 * and for verbose, debug, info, warning and error output. Formatting, filtering and output all
 * happen inside Logger.
 */
package com.belbevo.sdk.channel;

import com.belbevo.sdk.util.Logger;

public class ChannelLogUtil {

    public static String makeLogTag(String name) {
        return Logger.makeLogTag(name);
    }

    public static void v(String logTag, String message) {
        Logger.v(logTag, message);
    }

    /**
     * The varargs array is passed through as it is, so Logger, not this class, resolves the format
     * placeholders.
     */
    public static void v(String logTag, String format, Object...args) {
        Logger.v(logTag, format, args);
    }

    public static void d(String logTag, String message) {
        Logger.d(logTag, message);
    }

    public static void d(String logTag, String format, Object...args) {
        Logger.d(logTag, format, args);
    }

    public static void i(String logTag, String message) {
        Logger.i(logTag, message);
    }

    public static void i(String logTag, String format, Object...args) {
        Logger.i(logTag, format, args);
    }

    public static void w(String logTag, String message) {
        Logger.w(logTag, message);
    }
    
    public static void w(String logTag, String format, Object...args) {
        Logger.w(logTag, format, args);
    }

    /**
     * Hands the throwable to Logger along with the message, for warnings that carry an exception.
     */
    public static void w(String logTag, String message, Throwable throwable) {
        Logger.w(logTag, message, throwable);
    }

    public static void e(String logTag, String message) {
        Logger.e(logTag, message);
    }

    public static void e(String logTag, String format, Object...args) {
        Logger.e(logTag, format, args);
    }

    public static void e(String logTag, String message, Throwable throwable) {
        Logger.e(logTag, message, throwable);
    }

}
