/*
 * Gets a named system service binder. It first obtains a service-manager binder through a
 * reflective static call, wraps it with ServiceManagerNative.asInterface and caches the wrapper in
 * a static field for later calls.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.os.IBinder;

public final class ServiceHelper {

    public static IServiceManager serviceManager;

    public static final String SERVICE_MANAGER_CLASS = StringTable.get(StringTable.SERVICE_MANAGER_CLASS);
    public static final String GET_SERVICE_METHOD = StringTable.get(StringTable.GET_SERVICE_METHOD);

    public static IBinder getService(String serviceName) {
        try {
            if (serviceManager == null) {
                Object obj = ReflectUtil.invokeStatic(SERVICE_MANAGER_CLASS, GET_SERVICE_METHOD, null, null, null);
                if (!(obj instanceof IBinder)) {
                    // A null manager is not cached, so the lookup is tried again on the next call.
                    serviceManager = null;
                } else {
                    serviceManager = ServiceManagerNative.asInterface((IBinder) obj);
                }
            }
            // The cast expects the proxy form. A null manager or a local interface throws here,
            // and the method then returns null.
            return ((ServiceManagerProxy) serviceManager).getService(serviceName);
        } catch (Throwable e) {
            return null;
        }
    }
}
