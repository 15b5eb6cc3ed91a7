package com.belbevo.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.channel.ThirdMSDKLoginActivity;
import com.belbevo.sdk.open.LoginListener;
import com.belbevo.sdk.open.UserInfo;
import com.belbevo.sdk.util.ResourceUtil;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class LoginTest extends SdkTestBase {
    private final List<Object> events = new ArrayList<>();
    private final LoginListener listener = new LoginListener() {
        public void onLoginSuccess(UserInfo userInfo) {
            events.add(userInfo);
        }

        public void onSwitchAccountSuccess(UserInfo userInfo) {
            events.add("switched");
        }

        public void onNoticeGameToSwitchAccount() {
            events.add("notice");
        }

        public void onLoginCancel() {
            events.add("cancel");
        }

        public void onLoginFail(String error) {
            events.add("fail:" + error);
        }
    };

    /** Logs in by picking the platform's button ("qq" or "wx") on the picker popup. */
    private UserInfo loginWith(String platform) throws Exception {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int count = events.size();
        sdk.login(activity, listener);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        picker.getContentView().findViewById(activity.getResources()
                .getIdentifier(platform + "_login_btn", "id", activity.getPackageName())).performClick();
        await(() -> events.size() > count);
        return (UserInfo) events.get(count);
    }

    @Test
    public void loginGivesServerUserPerPlatformAndSwitchNoticesGame() throws Exception {
        initSdk(SIGN_KEY);
        UserInfo qq = loginWith("qq");
        assertTrue(sdk.isLoggedIn());
        // The server's user, signed by the server over appId, openId and its timestamp.
        assertTrue(qq.getOpenId().matches("\\d+"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(qq.getTimestamp())) < 60);
        assertEquals(md5("appId=" + APP_ID + "&openId=" + qq.getOpenId() + "&timestamp=" + qq.getTimestamp() + SIGN_KEY), qq.getSign());
        // Channel sends no zone with its uid, so the zone id is empty.
        assertEquals("", qq.getAreaId());

        sdk.switchAccount(activity);
        await(() -> events.size() == 2);
        assertEquals("notice", events.get(1));
        assertEquals(1, YSDKApi.calls("logout").size());
        // The picker shows again; the same platform and install is the same user.
        assertEquals(qq.getOpenId(), loginWith("qq").getOpenId());

        YSDKApi.deliverWakeup(3301, "need login");
        await(() -> events.size() == 4);
        assertEquals("notice", events.get(3));
        assertNotEquals(qq.getOpenId(), loginWith("wx").getOpenId());
        assertEquals(3, YSDKApi.calls("login").size());
    }

    @Test
    public void exitAfterSwitchFlagShowsExitDialogInsteadOfNotice() throws Exception {
        setMeta(Constants.FeatureFlags.EXIT_AFTER_SWITCH_ACCOUNT_FLAG, "true");
        initSdk(SIGN_KEY);
        loginWith("qq");
        sdk.switchAccount(activity);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ResourceUtil.getString(activity, "belbevo_switch_account_success"), shadowOf(dialog).getMessage());
        assertEquals(1, events.size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backOnPickerActivityCancels() throws Exception {
        setMeta("LOGIN_NEW_UI", "false");
        sdk.onCreate(activity);
        initSdk(SIGN_KEY);
        sdk.login(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdMSDKLoginActivity.class.getName(), started.getComponent().getClassName());
        ThirdMSDKLoginActivity picker = Robolectric.buildActivity(ThirdMSDKLoginActivity.class, started).setup().get();
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> !events.isEmpty());
        assertEquals("cancel", events.get(0));
        assertTrue(picker.isFinishing());
        assertTrue(YSDKApi.calls("login").isEmpty());
    }

    @Test
    public void loginBeforeInitToastsAndFails() throws Exception {
        sdk.login(activity, listener);
        await(() -> !events.isEmpty());
        String text = ResourceUtil.getString(activity, "belbevo_not_init");
        assertEquals("fail:" + text, events.get(0));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertTrue(YSDKApi.calls("login").isEmpty());
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }
}
