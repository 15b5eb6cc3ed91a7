/*
 * Answers yes or no for manifest meta-data flags, reading each one fresh through ManifestInfo with
 * the app context from AppHelper on every call. Both static getters ignore their context and
 * return the one shared instance.
 */
package com.belbevo.sdk.core;

import android.content.Context;

import com.belbevo.sdk.channel.ManifestInfo;

/**
 * 接入方在AndroidManifest的meta-data里配置的开关（名称见Constants.FeatureFlags），每次读取都取当前值
 */
public class SdkConfigHolder {

    private static final SdkConfigHolder INSTANCE = new SdkConfigHolder();

    public static SdkConfigHolder getConfig(Context ctx) {
        return INSTANCE;
    }

    public static SdkConfigHolder getInstance(Context ctx) {
        return INSTANCE;
    }

    public boolean isSplashEnabled() {
        return isFlagOn(Constants.FeatureFlags.SHOW_SUPER_SPLASH_FLAG);
    }

    public boolean isLoadingEnabled() {
        return isFlagOn(Constants.FeatureFlags.SHOW_INIT_LOADING_FLAG);
    }

    public boolean isInitErrorRetry() {
        return isFlagOn(Constants.FeatureFlags.SHOW_INIT_FAIL_FLAG);
    }

    public boolean isLoginLoading() {
        return isFlagOn(Constants.FeatureFlags.SHOW_LOGIN_LOADING_FLAG);
    }

    public boolean isClearDataOnExit() {
        return isFlagOn(Constants.FeatureFlags.CLEAR_WHEN_EXIT_FLAG);
    }

    public boolean isExitAfterSwitchAccount() {
        return isFlagOn(Constants.FeatureFlags.EXIT_AFTER_SWITCH_ACCOUNT_FLAG);
    }

    /**
     * meta-data值为true（布尔或字符串"true"）时为开
     */
    static boolean isFlagOn(String name) {
        // The comparison is case-insensitive and null-safe: a missing key gives null and counts as
        // off, "TRUE" counts as on, and any other text counts as off.
        return "true".equalsIgnoreCase(ManifestInfo.getMetaValue(AppHelper.getContext(), name));
    }
}
