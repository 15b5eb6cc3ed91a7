// Stand-in for Tencent YSDK's YSDKApi (QQ/WeChat sign-in, Tencent coin recharge, anti-addiction; not available
// here), written from channel/Channel's calls only. login answers the UserListener at once with an open id made
// from the platform and a per-install id; recharge answers UNPAID unless a run called setRechargePaid(true);
// the other calls are recorded for a run to read back with calls(name). deliverWakeup / deliverLogin /
// deliverAntiAddict / closeRealNameWindow let a run send the notices the real service would send.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Keeps all state in static fields shared by every caller, and onCreate must run before login,
 * because login reads the package name and the stored install id through the context that onCreate
 * keeps. One login result ties the calls together: login sets it, logout clears it, and recharge
 * then answers flag 3100 without paying. An open id stays the same for a platform on one install,
 * as the uppercase MD5 of the platform name and install id, while each login gets three fresh
 * tokens. reset clears everything except that context and the stored install id.
 */
public class YSDKApi {
    private static Context context;
    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    private static AntiRegisterWindowCloseListener windowCloseListener;
    private static UserLoginRet loginRet;
    private static boolean rechargePaid;
    private static final List<Object[]> CALLS = new ArrayList<>();

    private static synchronized void record(Object... call) {
        CALLS.add(call);
    }

    /** Arguments of each recorded call of the named method, oldest first. */
    public static synchronized List<Object[]> calls(String name) {
        List<Object[]> list = new ArrayList<>();
        for (Object[] c : CALLS) {
            if (c[0].equals(name)) {
                Object[] args = new Object[c.length - 1];
                System.arraycopy(c, 1, args, 0, args.length);
                list.add(args);
            }
        }
        return list;
    }

    /** Forgets listeners, login, recorded calls and the pay setting. */
    public static synchronized void reset() {
        userListener = null;
        antiAddictListener = null;
        windowCloseListener = null;
        loginRet = null;
        rechargePaid = false;
        CALLS.clear();
    }

    /** A run's own call: whether later recharges are paid (default: unpaid). */
    public static void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }

    public static void deliverWakeup(int flag, String msg) {
        WakeupRet ret = new WakeupRet();
        ret.flag = flag;
        ret.msg = msg;
        ret.platform = loginRet == null ? 0 : loginRet.platform;
        if (userListener != null) {
            userListener.OnWakeupNotify(ret);
        }
    }

    /** A login notice with only a flag, e.g. 3103 when the account must register its real name. */
    public static void deliverLogin(int flag) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = flag;
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    public static void deliverAntiAddict(AntiAddictRet ret, boolean atLogin) {
        if (antiAddictListener == null) {
            return;
        }
        if (atLogin) {
            antiAddictListener.onLoginLimitNotify(ret);
        } else {
            antiAddictListener.onTimeLimitNotify(ret);
        }
    }

    public static void closeRealNameWindow() {
        if (windowCloseListener != null) {
            windowCloseListener.onWindowClose();
        }
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        // crash reports are not collected here
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        windowCloseListener = listener;
    }

    public static void login(ePlatform platform) {
        record("login", platform);
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.platform = platform.val();
        ret.open_id = md5(platform.name() + ":" + installId());
        ret.pf = platform.name().toLowerCase(Locale.ROOT) + "-" + context.getPackageName();
        ret.pf_key = md5(ret.pf + ret.open_id);
        ret.setTokens(newToken(), newToken(), newToken());
        loginRet = ret;
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    public static void logout() {
        record("logout");
        loginRet = null;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExt, PayListener listener) throws RemoteException {
        record("recharge", zoneId, saveValue, isCanChange, resData, ysdkExt);
        PayRet ret = new PayRet();
        ret.extendInfo = ysdkExt;
        if (loginRet == null) {
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "not logged in";
        } else if (rechargePaid) {
            ret.payState = 0;
            ret.payChannel = loginRet.platform;
            ret.msg = "paid " + saveValue;
        } else {
            ret.payState = 2;
            ret.msg = "unpaid";
        }
        listener.OnPayNotify(ret);
    }

    public static void reportGameRoleInfo(String serverId, String serverName, String roleId, String roleName,
                                          long createTime, long level, long fight, Object ext) {
        record("reportGameRoleInfo", serverId, serverName, roleId, roleName, createTime, level, fight, ext);
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        record("reportAntiAddictExecute", ret, time);
    }

    public static void setAntiAddictGameStart() {
        record("setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        record("setAntiAddictGameEnd");
    }

    public static void onCreate(Activity act) {
        context = act.getApplicationContext();
        record("onCreate", act);
    }

    public static void onRestart(Activity act) {
        record("onRestart", act);
    }

    public static void onResume(Activity act) {
        record("onResume", act);
    }

    public static void onPause(Activity act) {
        record("onPause", act);
    }

    public static void onStop(Activity act) {
        record("onStop", act);
    }

    public static void onDestroy(Activity act) {
        record("onDestroy", act);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult", requestCode, resultCode, data);
    }

    public static void handleIntent(Intent intent) {
        record("handleIntent", intent);
    }

    private static String installId() {
        SharedPreferences sp = context.getSharedPreferences("ysdk_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("install_id", id).apply();
        }
        return id;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
