/*
 * Checks the SDK's login through the YSDK test double, the picker and the test server. It covers
 * the server-signed user, account switch and a wakeup that forces a new login, the exit flag, and
 * the fail dialog that must be confirmed before the failure is reported. It also covers limited
 * and convert accounts, back on the picker activity, and login before init. Events reach the game
 * through loginEvents as a UserInfo or as strings such as "notice", "cancel" and "fail:" followed
 * by the message.
 */
package com.belbevo.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.api.ApiClient;
import com.belbevo.sdk.channel.ChannelUserData;
import com.belbevo.sdk.channel.ChannelUserInfo;
import com.belbevo.sdk.channel.ChannelUtil;
import com.belbevo.sdk.channel.ManifestInfo;
import com.belbevo.sdk.channel.ThirdMSDKLoginActivity;
import com.belbevo.sdk.channel.UnionLoginListener;
import com.belbevo.sdk.convert.ConvertActivity;
import com.belbevo.sdk.open.UserInfo;
import com.belbevo.sdk.util.ResourceUtil;
import com.belbevo.stubs.SdkServerStub;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class LoginTest extends SdkTestBase {

    @Test
    public void loginGivesServerUserPerPlatformAndSwitchNoticesGame() throws Exception {
        UserInfo qq = login("qq");
        // The server's user, signed by the server over appId, openId and its timestamp.
        assertTrue(qq.getOpenId().matches("\\d+"));
        // The timestamp is in seconds and must be within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(qq.getTimestamp())) < 60);
        // The sign is MD5 over the query string with the key appended, with no separator before
        // it.
        assertEquals(md5("appId=" + APP_ID + "&openId=" + qq.getOpenId() + "&timestamp=" + qq.getTimestamp() + SIGN_KEY), qq.getSign());
        // Channel sends no zone with its uid, so the zone id is empty.
        assertEquals("", qq.getAreaId());

        // A switch calls YSDK logout once and gives the game a "notice" event rather than a user.
        sdk.switchAccount(activity);
        await(() -> loginEvents.size() == 2);
        assertEquals("notice", loginEvents.get(1));
        assertEquals(1, YSDKApi.calls("logout").size());
        // The picker shows again; the same platform and install is the same user.
        assertEquals(qq.getOpenId(), login("qq").getOpenId());

        // Wakeup code 3301 forces a new login and brings another notice.
        YSDKApi.deliverWakeup(3301, "need login");
        await(() -> loginEvents.size() == 4);
        assertEquals("notice", loginEvents.get(3));
        // A different platform gives a different user.
        assertNotEquals(qq.getOpenId(), login("wx").getOpenId());
        // YSDK login was called three times: qq, qq again, then wx.
        assertEquals(3, YSDKApi.calls("login").size());
    }

    @Test
    public void exitAfterSwitchFlagShowsExitDialogInsteadOfNotice() throws Exception {
        setMeta(Constants.FeatureFlags.EXIT_AFTER_SWITCH_ACCOUNT_FLAG, "true");
        login("qq");
        sdk.switchAccount(activity);
        AlertDialog dialog = awaitDialog();
        assertEquals(ResourceUtil.getString(activity, "belbevo_switch_account_success"), shadowOf(dialog).getMessage());
        // Only the first login's event is there; no notice was sent.
        assertEquals(1, loginEvents.size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void serverRefusalShowsLoginFailDialogThenFailsAndRefusesAConcurrentUnionLogin() throws Exception {
        // The picker is opened without a choice, so its button can be pressed after the server URL
        // changes.
        login(null);
        // The server refuses what it can't serve: the requests now go to a path it doesn't know.
        setMeta(ApiClient.SERVER_URL_KEY, ManifestInfo.getMetaValue(activity, ApiClient.SERVER_URL_KEY) + "v0/");
        popup().getContentView().findViewById(id("qq_login_btn")).performClick();
        AlertDialog dialog = awaitDialog();
        String title = ResourceUtil.getString(activity, "belbevo_error_tip_login_fail");
        // The message is the fail title, a newline, then the details.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(title + "\n"));
        // Until the dialog is confirmed the union login still runs: the channel's second one is refused.
        final List<String> second = new ArrayList<>();
        ChannelUtil.doUnionLogin(activity, new ChannelUserInfo(), new UnionLoginListener() {
            public void onSuccess(ChannelUserData user) { second.add("success"); }
            public void onFail(String msg) { second.add(msg); }
        });
        await(() -> !second.isEmpty());
        assertEquals(ResourceUtil.getString(activity, "belbevo_error_login_concurrent"), second.get(0));
        assertTrue(loginEvents.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !loginEvents.isEmpty());
        // The listener gets "fail:" followed by the title only.
        assertEquals("fail:" + title, loginEvents.get(0));
        assertFalse(sdk.isLoggedIn());
    }

    @Test
    public void limitedAccountGetsItsDialogInsteadOfLoginSuccess() throws Exception {
        // The server marks this open id as limited.
        SdkServerStub.setUserStatus(login("qq").getOpenId(), SdkFeatureFlags.STATUS_LIMIT);
        // The game sees no new event while the limited dialog is up.
        sdk.login(activity, loginListener); // the kept YSDK login goes straight to the union login
        AlertDialog dialog = awaitDialog();
        // The message is the server's reason text.
        assertEquals("account restricted (status 5)", shadowOf(dialog).getMessage()); // the server's reason
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first login's event is there; the limited login adds none.
        assertEquals(1, loginEvents.size());
    }

    @Test
    public void convertAppOpensUpdateScreenInsteadOfLoginSuccess() throws Exception {
        // For app 1003, login opens ConvertActivity instead of reporting a user.
        initApp("1003", "belbevo-test-key-1003");
        login(null);
        popup().getContentView().findViewById(id("qq_login_btn")).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConvertActivity.class.getName(), started.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(ConvertActivity.class, started).setup().get().findViewById(android.R.id.content);
        // The first child of the content view shows the update text.
        assertEquals("本游戏已迁移到新平台，请下载新版游戏包", ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(loginEvents.isEmpty());
    }

    @Test
    public void backOnPickerActivityCancels() throws Exception {
        // With LOGIN_NEW_UI false the picker opens as an activity instead of a popup.
        setMeta("LOGIN_NEW_UI", "false");
        sdk.onCreate(activity);
        initSdk(SIGN_KEY);
        sdk.login(activity, loginListener);
        // Runs the posted start of the picker activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdMSDKLoginActivity.class.getName(), started.getComponent().getClassName());
        ThirdMSDKLoginActivity picker = Robolectric.buildActivity(ThirdMSDKLoginActivity.class, started).setup().get();
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> !loginEvents.isEmpty());
        assertEquals("cancel", loginEvents.get(0));
        assertTrue(picker.isFinishing());
        // Cancelling before a pick never reaches YSDK login.
        assertTrue(YSDKApi.calls("login").isEmpty());
    }

    @Test
    public void loginBeforeInitToastsAndFails() throws Exception {
        sdk.login(activity, loginListener);
        // Without init, login fails straight away.
        await(() -> !loginEvents.isEmpty());
        String text = ResourceUtil.getString(activity, "belbevo_not_init");
        assertEquals("fail:" + text, loginEvents.get(0));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertTrue(YSDKApi.calls("login").isEmpty());
    }

    private static String md5(String s) throws Exception {
        // BigInteger drops leading zero digits, and %032x puts them back so the hex is always 32
        // digits; a digest starting with byte 0x0a still begins "0a".
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }
}
