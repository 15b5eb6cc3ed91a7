/*
 * Reloads the saved user from prefs into SdkCacheHolder, then calls back with null on the caller's
 * thread.
 */
package com.belbevo.sdk.core;

import android.app.Activity;

import com.belbevo.sdk.open.SimpleCallback;

/**
 * 本地数据加载：把本地保存的用户数据读入缓存后回调
 */
public class SdkDataHolder {

    private static final SdkDataHolder INSTANCE = new SdkDataHolder();

    public static SdkDataHolder getInstance() {
        return INSTANCE;
    }

    /**
     * fromLogin为true时来自转换/更新流程，数据同样重新加载
     */
    public void loadData(Activity activity, boolean fromLogin, SimpleCallback<Void> callback) {
        // fromLogin does not change the path; every call reloads.
        SdkCacheHolder.getInstance().loadUser(activity);
        callback.callback(null);
    }
}
