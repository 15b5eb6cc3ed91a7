/*
 * Fetches the device OAID by binding to a system service and querying it on a helper thread,
 * keeping the result and timings in static fields. fetch calls bindService, which waits up to one
 * second for OaidConnection to deliver the binder. Only on a 0 result does it call fetchViaThread,
 * which starts OaidFetchThread and waits up to another second. errorCode ends as 0 or as a
 * negative code naming the failing step.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

public class OaidProvider implements IdProvider {
    /**
     * Written by OaidConnection on connect; it stays -1 if the service never connects.
     */
    public static long bindTimeMs;
    public static int errorCode;
    public static String oaid;
    public static long totalTimeMs;

    static {
        oaid = "";
        bindTimeMs = -1L;
        totalTimeMs = -1L;
        errorCode = -1;
    }

    public static int bindService(Context context, AtomicReference<IBinder> binderRef,
            AtomicReference<ServiceConnection> connectionRef) {
        long startTime = System.currentTimeMillis();
        Object lock = new Object();
        Intent intent = new Intent(StringTable.get(StringTable.OAID_ACTION));
        intent.setPackage(StringTable.get(StringTable.OAID_PACKAGE));
        // A false return means the system found no matching service, giving -100.
        OaidConnection connection = new OaidConnection(startTime, binderRef, connectionRef, lock);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return -100;
        }
        // The wait is skipped when the callback already ran; otherwise it waits at most 1000 ms.
        // An interrupt ends the wait early, and the check below decides the outcome.
        if (binderRef.get() == null) {
            synchronized (lock) {
                try {
                    lock.wait(1000L);
                } catch (Throwable e) {
                }
            }
        }

        // No binder in time: the bind is released here, as the fetch thread would do after a fetch.
        if (binderRef.get() == null) {
            context.unbindService(connection);
            return -105;
        }
        return 0;
    }

    public static int fetchViaThread(Context context, AtomicReference<IBinder> binderRef,
            AtomicReference<ServiceConnection> connectionRef) {
        Object lock = new Object();
        AtomicReference<Integer> resultCode = new AtomicReference<>(0);
        long startTime = System.currentTimeMillis();
        (new OaidFetchThread(binderRef, resultCode, context, connectionRef, lock)).start();
        synchronized (lock) {
            try {
                lock.wait(1000L);
            } catch (Throwable e) {
            }
        }

        // Covers only the query phase. When the thread does not notify in time, this is about
        // 1000.
        totalTimeMs = System.currentTimeMillis() - startTime;
        // Stays 0 unless the thread recorded a failure before this read.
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
            errorCode = -106;
        }

        return oaid;
    }

    @Override
    public String getId(Context context) {
        // A non-empty cached oaid is returned without binding; an empty one triggers a fresh,
        // blocking fetch.
        return TextUtils.isEmpty(oaid) ? fetch(context) : oaid;
    }

    @Override
    public String getStatus(Context context) {
        // For example, a successful fetch with a 180 ms bind and a 40 ms query gives 0_180_40.
        return errorCode + "_" + bindTimeMs + "_" + totalTimeMs;
    }

    @Override
    public void prefetch(Context context) {
        fetch(context);
    }
}
