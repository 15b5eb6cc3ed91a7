/*
 * Measures the total time the app has had at least one started Activity. Lifecycle callbacks count
 * the started activities, and SystemClock.elapsedRealtime times each foreground stretch.
 */
package com.belbevo.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * 应用前台时间统计器
 */
public class ForegroundTimer implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ForegroundTimer.class.getSimpleName();

    private static volatile ForegroundTimer instance;

    private int activeCount;

    private long startTime;
    private long totalForegroundTime;

    private ForegroundTimer() {
    }

    public static ForegroundTimer getInstance() {
        if (instance == null) {
            synchronized (ForegroundTimer.class) {
                if (instance == null) {
                    instance = new ForegroundTimer();
                }
            }
        }
        return instance;
    }

    public void register(Application app) {
        // Unregistering first keeps a repeated register call from adding the callbacks twice,
        // which would double each count.
        app.unregisterActivityLifecycleCallbacks(this);
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first started Activity opens a foreground stretch; later starts only raise the
        // count.
        if (activeCount == 0) {
            markStart();
        }
        activeCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeCount--;
        // The stretch closes when the last started Activity stops, and its length is added to the
        // total.
        if (activeCount == 0) {
            markStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    private void markStop() {
        totalForegroundTime += SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * 前台时间（毫秒）
     */
    public long getForegroundTime() {
        // While in the foreground, the open stretch is added on top: started at 1000 ms, now 4000
        // ms and an earlier total of 5000 ms gives 8000 ms.
        return activeCount > 0 ? SystemClock.elapsedRealtime() - startTime + totalForegroundTime : totalForegroundTime;
    }
}
