/*
 * Looks up a package-manager interface through reflection and asks it which package names belong
 * to a given uid. The service binder comes from ServiceHelper.getService. It is turned into an
 * interface object by the static method on the class's nested $Stub class, and the lookup method
 * is then called on that object by reflection. All names are read from StringTable when the class
 * loads. The static block reads three further entries whose values are not kept.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.os.IBinder;

import java.lang.reflect.Method;

public class PackageManagerHelper {

    public static final String CLASS = StringTable.get(StringTable.PACKAGE_MANAGER_CLASS);

    static {
        StringTable.get(StringTable.PRELOAD_FIRST);
        StringTable.get(StringTable.PRELOAD_SECOND);
        StringTable.get(StringTable.PRELOAD_THIRD);
    }

    public static final String GET_PACKAGES_FOR_UID_METHOD = StringTable.get(StringTable.GET_PACKAGES_FOR_UID);

    public static final String PACKAGE = StringTable.get(StringTable.PACKAGE);

    public static final String STUB_METHOD = StringTable.get(StringTable.STUB_METHOD);

    public static Object getPackageManager() {
        Object iInterface = null;
        try {
            IBinder service = ServiceHelper.getService(PACKAGE);
            // Failures here are caught and leave iInterface null.
            iInterface = ReflectUtil.invokeStatic(CLASS + "$Stub", STUB_METHOD, new Class[]{ IBinder.class }, null, new Object[]{ service });
        } catch (Throwable e) { }
        return iInterface;
    }

    public static String[] getPackagesForUid(int uid) {
        String[] packages = null;
        try {
            Object iPackageManager = getPackageManager();
            Class<?> cls = Class.forName(CLASS);
            Method method = cls.getMethod(GET_PACKAGES_FOR_UID_METHOD, int.class);
            method.setAccessible(true);
            // A null iInterface makes this instance-method call throw, and the catch absorbs that.
            packages = (String[]) method.invoke(iPackageManager, uid);
        } catch (Throwable e) { }
        // Every failure ends in an empty array, so callers never receive null.
        if (packages == null) {
            packages = new String[0];
        }
        return packages;
    }
}
