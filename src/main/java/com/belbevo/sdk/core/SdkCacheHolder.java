/*
 * Keeps two in-memory values, the global data and the current user, each also stored as JSON in
 * the prefs from AppHelper.getPrefs. Global data loads lazily on the first get, and absent or
 * unreadable JSON becomes an empty GlobalData, so getGlobalData does not return null. The config
 * getters chain getSdkConfig to getDetailSwitch to getInitData to getGlobalData, and an empty
 * InitData stands in until init data exists. The user stays null in memory until setUserData or
 * loadUser fills it, and getUserData then returns a fresh empty UserData instead of null.
 */
package com.belbevo.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.belbevo.sdk.bean.GlobalData;
import com.belbevo.sdk.bean.InitData;
import com.belbevo.sdk.bean.UserCache;
import com.belbevo.sdk.bean.UserData;

import org.json.JSONObject;

/**
 * 内存缓存：全局数据（含初始化数据）与当前用户数据，二者都存于SharedPreferences(core_data)
 */
public class SdkCacheHolder {

    private static final String GLOBAL_DATA_KEY = "global_data";

    private static final SdkCacheHolder INSTANCE = new SdkCacheHolder();

    private final UserCache userCache = new UserCache();

    private GlobalData globalData;

    private UserData userData;

    public static SdkCacheHolder getInstance() {
        return INSTANCE;
    }

    /**
     * 从本地读取全局数据；没有时为空的GlobalData
     */
    public synchronized void load(Context ctx) {
        String json = AppHelper.getPrefs(ctx).getString(GLOBAL_DATA_KEY, null);
        GlobalData data = null;
        try {
            // Parse failures are swallowed, so a corrupt stored value resets to an empty
            // GlobalData instead of throwing.
            data = json == null ? null : GlobalData.fromJson(new JSONObject(json));
        } catch (Exception ignored) {
        }
        globalData = data != null ? data : new GlobalData();
    }

    public synchronized GlobalData getGlobalData(Context ctx) {
        if (globalData == null) {
            load(ctx);
        }
        return globalData;
    }

    public synchronized void saveGlobalData(Context ctx) {
        // Goes through getGlobalData, so saving before any load first loads from prefs, then
        // writes whatever the in-memory object holds; apply writes asynchronously.
        AppHelper.getPrefs(ctx).edit().putString(GLOBAL_DATA_KEY, getGlobalData(ctx).toJson().toString()).apply();
    }

    public GlobalData getCachedGlobalData() {
        return getGlobalData(AppHelper.getContext());
    }

    /**
     * 初始化数据到达前为null
     */
    public InitData getInitData(Context ctx) {
        return getGlobalData(ctx).getInitData();
    }

    public InitData getDetailSwitch(Context ctx) {
        InitData initData = getInitData(ctx);
        // Before init data arrives callers get a default InitData, so isFcmEnabled reads that
        // default instead of hitting null.
        return initData != null ? initData : new InitData();
    }

    public InitData getSdkConfig() {
        return getDetailSwitch(AppHelper.getContext());
    }

    public boolean isFcmEnabled() {
        return getSdkConfig().isFcmEnabled();
    }

    public void bindActivity(Activity activity) {
        AppHelper.recordActivity(activity);
    }

    /**
     * 当前用户；未登录时为空的UserData
     */
    public synchronized UserData getUserData(Context ctx) {
        // The empty UserData is new on each call and not stored, so changes made to it are lost.
        return userData != null ? userData : new UserData();
    }

    /**
     * 缓存登录返回的用户数据并存到本地，供SdkDataHolder.loadData再次读取
     */
    public synchronized void setUserData(Context ctx, UserData data) {
        userData = data;
        // data must be non-null: userData is set first, then data.toJson is called for the stored
        // copy.
        AppHelper.getPrefs(ctx).edit().putString(Constants.PrefKeys.LAST_USER_INFO_KEY, data.toJson().toString()).apply();
    }

    /**
     * 读本地保存的用户数据到缓存
     */
    synchronized void loadUser(Context ctx) {
        String json = AppHelper.getPrefs(ctx).getString(Constants.PrefKeys.LAST_USER_INFO_KEY, null);
        try {
            // Any parse error leaves userData null, which getUserData then shows as an empty user.
            userData = json == null ? null : UserData.fromJson(new JSONObject(json));
        } catch (Exception e) {
            userData = null;
        }
    }

    public UserCache getUserCache() {
        return userCache;
    }

    public synchronized void clearUser(Context ctx) {
        userData = null;
        AppHelper.getPrefs(ctx).edit().remove(Constants.PrefKeys.LAST_USER_INFO_KEY).apply();
    }
}
