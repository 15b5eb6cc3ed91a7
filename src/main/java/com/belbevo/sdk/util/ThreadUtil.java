package com.belbevo.sdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtil {

    private static Handler worker;

    /**
     * 延时执行：onUiThread为true时在主线程，否则在SDK的后台线程
     */
    public static void runDelayed(Runnable runnable, long delayMs, boolean onUiThread) {
        if (onUiThread) {
            new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
        } else {
            getWorker().postDelayed(runnable, delayMs);
        }
    }

    private static synchronized Handler getWorker() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("belbevo-worker");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }
}
