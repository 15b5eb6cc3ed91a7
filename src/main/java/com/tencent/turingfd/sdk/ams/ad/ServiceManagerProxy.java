/*
 * Sends a single binder call to a held service-manager binder. getService writes the interface
 * token and the name, transacts with the first call code, rethrows any remote exception carried in
 * the reply, then reads back the returned binder.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the service manager binder: looks a system service up by name.
 */
public class ServiceManagerProxy implements IServiceManager {

    public final IBinder remote;

    public ServiceManagerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public IBinder getService(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.os.IServiceManager");
            data.writeString(name);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            // Both parcels go back to the pool here even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
