/*
 * Provides static helpers built around one Application context, which init must store before most
 * other calls; getSdkUUID, getOAID, setOaid and getConvertInfo read it directly. Configuration
 * values come from bundled asset files, and the caller's value is used when a file is missing or
 * blank. The SDK UUID and OAID persist in one private SharedPreferences file. The current activity
 * itself is stored in DySdkImpl, not here.
 */
package com.belbevo.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belbevo.sdk.convert.ConvertInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * 应用级工具：全局Context、主线程调度、Activity跳转与记录、随包配置及本地标识
 */
public final class AppHelper {

    private static Context context;

    private AppHelper() {
    }

    /**
     * 进程启动时调用（BelbeVoFileProvider）：保存Application Context，安装崩溃处理，登记前台计时
     */
    public static void init(Context ctx) {
        setContext(ctx.getApplicationContext());
        // Skips installing when the default uncaught-exception handler is already a CrashHandler,
        // so calling init twice installs it once.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            CrashHandler.getInstance().install(context);
        }
        // The cast is guarded, so a non-Application context simply skips foreground timing.
        if (context instanceof Application) {
            ForegroundTimer.getInstance().register((Application) context);
        }
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void runOnUiThread(Runnable task) {
        runOnUiThread(task, 0);
    }

    public static void runOnUiThread(Runnable task, long delayMillis) {
        // Always posts, even when already on the main thread, so the task runs after the current
        // message rather than inline.
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static void startActivity(Context ctx, Class<?> cls, boolean finish) {
        startActivity(ctx, new Intent(ctx, cls), finish);
    }

    public static void startActivity(Context ctx, Intent intent, boolean finish) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android rejects the call.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        // The finish flag is ignored for non-Activity contexts.
        if (finish && ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 记录当前Activity（即DySdkImpl的activity）
     */
    public static void recordActivity(Activity activity) {
        DySdkImpl.getInstance().setActivity(activity);
    }

    /**
     * 与上次记录的不是同一个Activity时记录它并返回true
     */
    public static boolean isActivityChanged(Activity activity) {
        // Compares by identity, so a recreated instance of the same activity class counts as a
        // change.
        if (activity == DySdkImpl.getInstance().getActivity()) {
            return false;
        }
        recordActivity(activity);
        return true;
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isPortrait(Context ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 随包assets里的值优先，没有时用接入方传入的值
     */
    public static String getAppId(Context ctx, String fallback) {
        return readAsset(ctx, Constants.PathConfig.APP_ID_PATH, fallback);
    }

    public static String getSignKey(Context ctx, String fallback) {
        return readAsset(ctx, Constants.PathConfig.INIT_KEY_PATH, fallback);
    }

    public static String getPacketId(Context ctx, String fallback) {
        return readAsset(ctx, Constants.PathConfig.PID_FILE_NAME, fallback);
    }

    public static int getDebugMode(Context ctx, int fallback) {
        try {
            // An absent or blank asset returns the fallback's own text, which parses back to
            // fallback. Text such as "abc" fails parsing and also gives fallback, while "1" gives
            // 1.
            return Integer.parseInt(readAsset(ctx, Constants.PathConfig.DEBUG_MODE_PATH, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * 最终生效的调试模式：全局数据里明确为正式模式(0)时为0，其余按调试模式(1)
     */
    public static int checkDebugMode(Context ctx) {
        return SdkCacheHolder.getInstance().getGlobalData(ctx).isReleaseMode() ? 0 : 1;
    }

    /**
     * 首次调用时生成并保存，之后（含进程重启后）不变
     */
    public static synchronized String getSdkUUID() {
        SharedPreferences sp = getPrefs(context);
        String uuid = sp.getString(Constants.PrefKeys.SDK_UUID_KEY, null);
        // An empty stored value is treated as missing and replaced. synchronized keeps two threads
        // from each generating a different id on first use.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(Constants.PrefKeys.SDK_UUID_KEY, uuid).apply();
        }
        return uuid;
    }

    public static String getOAID() {
        // Returns an empty string when no OAID has been saved.
        return getPrefs(context).getString(Constants.PrefKeys.OAID_KEY, "");
    }

    public static void setOaid(String oaid) {
        getPrefs(context).edit().putString(Constants.PrefKeys.OAID_KEY, oaid).apply();
    }

    /**
     * 老平台账号转换信息：本地保存的上次登录用户的渠道uid，没有时为null
     */
    public static ConvertInfo getConvertInfo() {
        String uid = SdkCacheHolder.getInstance().getUserData(context).getChannelUID();
        // An empty channel uid, including the empty default from UserData.fromJson, means there is
        // no conversion.
        return TextUtils.isEmpty(uid) ? null : new ConvertInfo(uid);
    }

    static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences(Constants.PrefKeys.CORE_DATA_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole asset and decodes it as UTF-8 only after all bytes are collected, so
     * multi-byte characters split across 256-byte chunks stay intact; it then trims whitespace. A
     * missing file, a read error or blank content returns fallback.
     */
    private static String readAsset(Context ctx, String path, String fallback) {
        try (InputStream in = ctx.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            String value = out.toString("UTF-8").trim();
            return value.isEmpty() ? fallback : value;
        } catch (Exception e) {
            return fallback;
        }
    }
}
