/*
 * Binder interface for an OAID service, with the standard Stub.asInterface conversion and a Proxy
 * that keeps the remote binder. The only transaction is written by OaidFetchThread, which casts
 * the result to Proxy and calls transact on its remote field.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOaidService extends IInterface {

    abstract class Stub extends Binder
    {
        public static final String DESCRIPTOR = StringTable.get(StringTable.DESCRIPTOR_OAID);

        /**
         * Returns null for a null binder. Returns the in-process object when the binder's local
         * interface under DESCRIPTOR is an IOaidService, and otherwise a new Proxy.
         */
        public static IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (localInterface != null && localInterface instanceof IOaidService) {
                    return (IOaidService)localInterface;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        static class Proxy implements IOaidService {
            public IBinder remote;

            public Proxy(IBinder binder) {remote = binder;}

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
