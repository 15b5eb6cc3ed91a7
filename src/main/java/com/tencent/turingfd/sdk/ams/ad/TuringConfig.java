package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;

/**
 * Settings of the device-id module; TuringDIDConfig copies its Builder's values into these fields.
 */
public class TuringConfig {

    /**
     * Fields are public and unchecked, so each getter returns what was set, including null or
     * zero.
     */
    public Context context;

    public int requestType;

    public String tag;

    public int timeout;

    public int retryTime;

    public String appId;

    public Context getContext() {
        return context;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Reads retryTime; the getter's name and the field's name differ.
     */
    public int getRetryCount() {
        return retryTime;
    }

    public String getAppKey() {
        return appId;
    }

    // 用户标识: the builder's tag
    public String getUserId() {
        return tag;
    }

    // Called after each request payload is built; nothing to do by default.
    public void onRequestDone() {
    }

    // The module works through the turingad library.
    public boolean useNative() {
        return true;
    }
}
