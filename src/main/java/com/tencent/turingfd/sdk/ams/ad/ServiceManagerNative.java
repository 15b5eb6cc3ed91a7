/*
 * Turns a raw binder into an IServiceManager. A local interface registered under the descriptor in
 * this process is returned directly. Any other binder is wrapped in a ServiceManagerProxy, and a
 * null binder gives null.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ServiceManagerNative extends Binder implements IServiceManager {

    public static IServiceManager asInterface(IBinder binder) {
        if (binder == null)
            return null;

        IInterface iInterface = binder.queryLocalInterface("android.os.IServiceManager");
        if (iInterface != null) {
            return (IServiceManager)iInterface;
        } else {
            return new ServiceManagerProxy(binder);
        }
    }

}
