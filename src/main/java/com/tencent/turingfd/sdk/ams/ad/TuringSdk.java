package com.tencent.turingfd.sdk.ams.ad;

/**
 * Module state set by TuringDIDService.init, and the module's version.
 */
public class TuringSdk {

    public static final String VERSION = "105548_28";

    /**
     * volatile, so a flag set on one thread is seen by the others without a lock.
     */
    public static volatile boolean nativeLoaded;

    public static volatile boolean initialized;

    public static String getVersionInfo() {
        return VERSION;
    }
}
