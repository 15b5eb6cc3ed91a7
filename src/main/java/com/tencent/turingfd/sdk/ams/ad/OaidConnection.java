/*
 * Receives the OAID service binder from the system and hands it to the thread blocked in
 * OaidProvider.bindService. It stores the binder and this connection in the shared atomic
 * references, records the bind latency in OaidProvider.bindTimeMs, and wakes every waiter on the
 * shared lock.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicReference;

public final class OaidConnection
    implements ServiceConnection
{

    public final AtomicReference<IBinder> binderRef;

    public final AtomicReference<ServiceConnection> connectionRef;

    public final Object lock;

    public final long startTime;

    public OaidConnection(long startTime, AtomicReference<IBinder> binderRef,
            AtomicReference<ServiceConnection> connectionRef, Object lock)
    {
        this.startTime = startTime;
        this.binderRef = binderRef;
        this.connectionRef = connectionRef;
        this.lock = lock;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Latency counts from the startTime taken just before bindService was called; for example,
        // a start of 1000 and a connect at 1180 gives 180.
        OaidProvider.bindTimeMs = System.currentTimeMillis() - startTime;
        binderRef.set(binder);
        connectionRef.set(this);

        synchronized(lock) {
            try {
                lock.notifyAll();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {}
}
