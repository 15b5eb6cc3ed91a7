/*
 * Queries the bound TAID service on a background thread. It converts the stored binder and calls
 * getTaid with this app's package name, the string TuringUtil.getSignature returns for SHA1, and a
 * key from StringTable, then writes the answer to TaidProvider.taid. It then unbinds and wakes the
 * caller waiting on the shared lock, recording failures in the shared resultCode as -401, -402 or
 * -403.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicReference;

public final class TaidFetchThread extends Thread {
    public final AtomicReference<IBinder> binderRef;
    public final AtomicReference<ServiceConnection> connectionRef;
    public final Context context;
    public final Object lock;
    public final AtomicReference<Integer> resultCode;

    public TaidFetchThread(AtomicReference<IBinder> binderRef, AtomicReference<Integer> resultCode,
            Context context, AtomicReference<ServiceConnection> connectionRef, Object lock) {
        this.binderRef = binderRef;
        this.resultCode = resultCode;
        this.context = context;
        this.connectionRef = connectionRef;
        this.lock = lock;
    }

    @Override
    public void run() {
        ITaidService service;
        try {
            service = ITaidService.Stub.asInterface(this.binderRef.get());
        }
        catch (Throwable throwable) {
            this.resultCode.set(-401);
            service = null;
        }
        if (service != null) {
            try {
                String packageName = this.context.getPackageName();
                String signature = TuringUtil.getSignature(this.context, packageName, "SHA1");
                String key = StringTable.get(StringTable.TAID_KEY);
                // A throw from the signature lookup, the cast to Proxy or the remote call all land
                // in the catch as -402.
                TaidProvider.taid = ((ITaidService.Stub.Proxy) service).getTaid(packageName, signature, key);
            }
            catch (Throwable throwable) {
                this.resultCode.set(-402);
            }
        }
        try {
            // Runs on every path so the binding is released; a -403 here overwrites an earlier
            // -402.
            this.context.unbindService(this.connectionRef.get());
        }
        catch (Throwable throwable) {
            this.resultCode.set(-403);
        }
        synchronized (this.lock) {
            try {
                this.lock.notifyAll();
            }
            catch (Throwable throwable) {
            }
        }
    }
}
