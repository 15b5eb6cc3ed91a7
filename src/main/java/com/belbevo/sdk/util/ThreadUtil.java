/*
 * Runs a task after a delay, either on the main thread through AppHelper or on a new thread.
 */
package com.belbevo.sdk.util;

import android.os.SystemClock;

import com.belbevo.sdk.core.AppHelper;

public class ThreadUtil {

    /**
     * 延时执行：onUiThread为true时在主线程，否则在一个后台线程
     */
    public static void runDelayed(final Runnable runnable, final long delayMs, boolean onUiThread) {
        if (onUiThread) {
            AppHelper.runOnUiThread(runnable, delayMs);
        } else {
            // Each call starts its own named thread that sleeps delayMs and then runs the task, so
            // many calls mean many threads.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(delayMs);
                    runnable.run();
                }
            }, "belbevo-delayed").start();
        }
    }
}
