/*
 * Receives the TAID service binder and passes it to the thread blocked in
 * TaidProvider.bindService. It stores the binder and itself in the shared atomic references,
 * writes the bind latency to TaidProvider.bindTimeMs, then wakes every waiter on the shared lock.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicReference;

public final class TaidConnection implements ServiceConnection {
    public final AtomicReference<IBinder> binderRef;
    public final AtomicReference<ServiceConnection> connectionRef;
    public final Object lock;
    public final long startTime;

    public TaidConnection(long startTime, AtomicReference<IBinder> binderRef,
            AtomicReference<ServiceConnection> connectionRef, Object lock) {
        this.startTime = startTime;
        this.binderRef = binderRef;
        this.connectionRef = connectionRef;
        this.lock = lock;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        TaidProvider.bindTimeMs = System.currentTimeMillis() - this.startTime;
        this.binderRef.set(iBinder);
        // Storing this connection lets TaidFetchThread unbind it later without being handed it
        // directly.
        this.connectionRef.set(this);
        synchronized (this.lock) {
            try {
                this.lock.notifyAll();
            }
            catch (Throwable e) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
