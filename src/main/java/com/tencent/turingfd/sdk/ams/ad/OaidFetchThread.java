/*
 * Runs the single OAID query on a background thread after OaidProvider.bindService has stored a
 * binder. It converts the binder with IOaidService.Stub.asInterface, sends one transaction and
 * writes the returned string to OaidProvider.oaid. It then unbinds the connection and wakes the
 * caller waiting on the shared lock. Failures are recorded in the shared resultCode as -101, -102
 * or -103 rather than thrown.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

public final class OaidFetchThread extends Thread
{

    public final AtomicReference<IBinder> binderRef;

    public final AtomicReference<ServiceConnection> connectionRef;

    public final Context context;

    public final Object lock;

    public final AtomicReference<Integer> resultCode;

    public OaidFetchThread(AtomicReference<IBinder> binderRef, AtomicReference<Integer> resultCode,
            Context context, AtomicReference<ServiceConnection> connectionRef, Object lock)
    {
        this.binderRef = binderRef;
        this.resultCode = resultCode;
        this.context = context;
        this.connectionRef = connectionRef;
        this.lock = lock;
    }

    @Override
    public void run() {
        IOaidService service;

        try {
            service = IOaidService.Stub.asInterface(binderRef.get());
        } catch (Throwable e) {
            resultCode.set(-101);
            service = null;
        }

        if (service != null) {
            try {
                // The cast expects asInterface to have returned a Proxy; any other implementation
                // throws ClassCastException here and is reported as -102.
                IOaidService.Stub.Proxy proxy = (IOaidService.Stub.Proxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String oaid;
                try {
                    data.writeInterfaceToken(IOaidService.Stub.DESCRIPTOR);
                    proxy.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                OaidProvider.oaid = oaid;
            } catch (Throwable e) {
                resultCode.set(-102);
            }
        }

        // Unbinding runs whether or not the query succeeded, so the connection is released on
        // every path. Because set overwrites, a -103 here replaces an earlier -102.
        try {
            this.context.unbindService(this.connectionRef.get());
        } catch (Throwable e) {
            this.resultCode.set(-103);
        }

        synchronized(this.lock) {
            try {
                this.lock.notifyAll();
            } catch (Throwable e) {
            }
        }
    }
}
