/*
 * Binder interface for a TAID service. Stub.asInterface turns a bound IBinder into the local
 * implementation or a Proxy, and Proxy.getTaid makes one blocking transaction that sends three
 * strings and reads one string back. TaidFetchThread calls it once TaidConnection has captured the
 * binder.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITaidService extends IInterface {
    abstract class Stub extends Binder
    {
        public static final String DESCRIPTOR = StringTable.get(StringTable.DESCRIPTOR_TAID);

        public static ITaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (localInterface != null && localInterface instanceof ITaidService) {
                    return (ITaidService)localInterface;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        static class Proxy implements ITaidService {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the interface token, then packageName, signature and key, in an order the
             * remote side must read back the same way. It sends FIRST_CALL_TRANSACTION with flags
             * 0, so the call blocks until the reply arrives.
             */
            public String getTaid(String packageName, String signature, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITaidService.Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(key);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // string result is read.
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
    
}
