/*
 * Fetches a TAID from a service in a separately installed package, following the same flow as
 * OaidProvider with its own static cache, timings and -4xx error codes. getId first checks that
 * the host package is installed. fetch then binds with bindService, waiting up to one second for
 * TaidConnection, and on success runs TaidFetchThread through fetchViaThread, waiting up to
 * another second. Results stay in the static fields, so later getId calls return the cached taid
 * without binding.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

public class TaidProvider implements IdProvider {

    public static int bindService(Context context, AtomicReference<IBinder> binderRef,
            AtomicReference<ServiceConnection> connectionRef) {
        long startTime = System.currentTimeMillis();
        Object lock = new Object();
        Intent intent = new Intent();
        String packageName = StringTable.get(StringTable.TAID_PACKAGE);
        String className = StringTable.get(StringTable.TAID_CLASS);
        // An explicit component targets one exact service class instead of resolving an action.
        ComponentName componentName = new ComponentName(packageName, className);
        intent.setComponent(componentName);

        // A false return gives -400.
        TaidConnection connection = new TaidConnection(startTime, binderRef, connectionRef, lock);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return -400;
        } else {
            // The wait is skipped when onServiceConnected already ran. An interrupt ends the wait
            // early, and the check below decides the outcome.
            if (binderRef.get() == null) {
                synchronized (lock) {
                    try {
                        lock.wait(1000L);
                    } catch (Throwable e) {
                    }
                }
            }

            // No binder in time: the bind is released here, as the fetch thread would do after a
            // fetch.
            if (binderRef.get() == null) {
                context.unbindService(connection);
                return -405;
            }
            return 0;
        }
    }

    public static int fetchViaThread(Context context, AtomicReference<IBinder> binderRef,
            AtomicReference<ServiceConnection> connectionRef) {
        Object lock = new Object();
        AtomicReference<Integer> resultCode = new AtomicReference<>(0);
        long startTime = System.currentTimeMillis();
        (new TaidFetchThread(binderRef, resultCode, context, connectionRef, lock)).start();

        synchronized (lock) {
            try {
                lock.wait(1000L);
            } catch (Throwable e) {
            }
        }

        // Counts only the query phase, not the bind; a timed-out wait gives about 1000.
        totalTimeMs = System.currentTimeMillis() - startTime;
        return resultCode.get();
    }

    public static String fetch(Context context) {
        try {
            errorCode = 0;
            AtomicReference<IBinder> binderRef = new AtomicReference<>();
            AtomicReference<ServiceConnection> connectionRef = new AtomicReference<>();
            errorCode = bindService(context, binderRef, connectionRef);
            if (errorCode == 0) {
                errorCode = fetchViaThread(context, binderRef, connectionRef);
            }
        } catch (Throwable e) {
            // Any exception escaping the bind or the thread start becomes -406, such as an
            // unbindService failure inside bindService. The cached taid is returned unchanged.
            errorCode = -406;
        }

        return taid;
    }

    @Override
    public String getId(Context context) {
        // The service is only queried when its host package is installed with a version code of at least 1
        boolean installed = false;
        try {
            String packageName = StringTable.get(StringTable.TAID_PACKAGE);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // getLongVersionCode exists only from API 28 (P); older releases read the int
            // versionCode field. A missing package throws NameNotFoundException, which leaves
            // installed false.
            if (packageInfo != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() :
                    (long) packageInfo.versionCode) >= 1L) {
                installed = true;
            }
        } catch (Throwable e) {
        }

        if (installed) {
            return TextUtils.isEmpty(taid) ? fetch(context) : taid;
        }

        // Without the host package no binding is tried, and the previous taid is returned, which
        // is empty if nothing was ever fetched.
        errorCode = -407;
        return taid;
    }

    @Override
    public void prefetch(Context context) {
        fetch(context);
    }

    @Override
    public String getStatus(Context context) {
        // For example, the result is -407_-1_-1 when the host package is missing and no service
        // ever connected.
        return errorCode + "_" + bindTimeMs + "_" + totalTimeMs;
    }

    public static String taid;
    public static long bindTimeMs;
    public static long totalTimeMs;
    public static int errorCode;

    static {
        taid = "";
        bindTimeMs = -1L;
        totalTimeMs = -1L;
        errorCode = -1;
    }


}
