/*
 * Installs a process-wide uncaught-exception handler that logs each crash under its tag and then
 * hands it to the handler that was installed before it.
 */
package com.belbevo.sdk.core;

import android.content.Context;
import android.util.Log;

import com.belbevo.sdk.util.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = Logger.makeLogTag("CrashHandler");

    private static CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void install(Context context) {
        // The previous default is saved before it is replaced, so uncaughtException can forward to
        // it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "crash:\n", e);

        defaultHandler.uncaughtException(t, e);
    }
}
