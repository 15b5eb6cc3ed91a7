/*
 * Checks the SDK's init: success with the known key, and the fail dialog that must be confirmed
 * before onFail is called. It also checks the reconnect button and two manifest flags that make
 * init wait, first for the splash screen and then for the phone-state permission. Each flag is set
 * as meta-data before the init it affects.
 */
package com.belbevo.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.activity.SplashActivity;
import com.belbevo.sdk.open.InitConfig;
import com.belbevo.sdk.open.InitListener;
import com.belbevo.sdk.open.InitResult;
import com.belbevo.sdk.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class InitTest extends SdkTestBase {

    @Test
    public void initWithKnownAppAndKeySucceeds() throws Exception {
        InitResult result = initSdk(SIGN_KEY);
        assertNotNull(result);
        assertEquals(APP_ID, result.getAppId());
        // The game URL ends with the app id.
        assertEquals("http://127.0.0.1/game/1001", result.getGameUrl());
        assertTrue(sdk.isReady());
        assertEquals(APP_ID, sdk.getAppId());
        assertEquals("p1", sdk.getPacketId());
    }

    @Test
    public void wrongKeyShowsInitFailDialogThenFails() throws Exception {
        final List<String> fails = new ArrayList<>();
        sdk.init(activity, new InitConfig(APP_ID, "wrong-key", "p1"), new InitListener() {
            @Override
            public void onSuccess(InitResult initResult) {
                fails.add("success");
            }

            @Override
            public void onFail(String msg) {
                fails.add(msg);
            }
        });
        // A second init while the first runs is ignored.
        sdk.init(activity, new InitConfig(APP_ID, SIGN_KEY, "p1"), null);
        AlertDialog dialog = awaitDialog();
        // onFail waits until the dialog is confirmed.
        assertTrue(fails.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !fails.isEmpty());
        assertEquals(ResourceUtil.getString(activity, "belbevo_error_tip_init_fail"), fails.get(0));
        assertFalse(sdk.isReady());
    }

    @Test
    public void retryFlagOffersReconnectWhichAsksAgain() throws Exception {
        setMeta(Constants.FeatureFlags.SHOW_INIT_FAIL_FLAG, "true");
        // With the wrong key initSdk gives null.
        assertNull(initSdk("wrong-key"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ResourceUtil.getString(activity, "belbevo_reconnect"),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The reset makes awaitDialog wait for a new dialog instead of returning this one.
        ShadowAlertDialog.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reconnect tries init again with the same wrong key, so another fail dialog appears.
        awaitDialog();
        assertFalse(sdk.isReady());
    }

    @Test
    public void splashFlagShowsSplashAndInitGoesOnOnlyAfterItOnThatInitsActivity() throws Exception {
        setMeta(Constants.FeatureFlags.SHOW_SUPER_SPLASH_FLAG, "true");
        List<Object> answers = startInit();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The splash flag makes init start SplashActivity first.
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        assertInitWaits(answers);
        assertFalse(splash.isFinishing());
        await(() -> !answers.isEmpty());
        // The splash finishes once init has answered.
        assertTrue(splash.isFinishing());
        assertEquals(APP_ID, ((InitResult) answers.get(0)).getAppId());

        // A later init from a new activity, the first one gone, goes on on the new activity.
        Activity first = activity;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first activity is finished, so the later init cannot go on through it.
        first.finish();
        ShadowAlertDialog.reset();
        List<Object> later = new ArrayList<>();
        sdk.init(activity, new InitConfig(APP_ID, "wrong-key", "p1"), new InitListener() {
            public void onSuccess(InitResult r) { later.add(r); }
            public void onFail(String msg) { later.add(msg); }
        });
        // The splash is shown again from the new activity, and init waits for it before going on.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        AlertDialog dialog = awaitDialog();
        // The dialog's context wraps the new activity, not the finished one.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext()); // the init-fail dialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !later.isEmpty());
        // The first listener is not called again by the later init.
        assertEquals(1, answers.size());
    }

    @Test
    public void phoneStateFlagAsksBeforeTheInitRequestAndInitGoesOnWhenDenied() throws Exception {
        setMeta(Constants.FeatureFlags.REQUEST_READ_PHONE_STATE_FLAG, "true");
        List<Object> answers = startInit();
        // The permission request comes before the init request, so nothing is answered while the
        // page is open.
        assertInitWaits(answers);
        Activity page = answerPermissionPage(activity); // the user refuses
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        await(() -> !answers.isEmpty());
        assertTrue(answers.get(0) instanceof InitResult);
        // A denial does not stop init from succeeding.
        assertTrue(sdk.isReady());
    }

    /** Starts init with the right key; the list gets the InitResult or the fail message. */
    private List<Object> startInit() {
        final List<Object> answers = new ArrayList<>();
        sdk.init(activity, new InitConfig(APP_ID, SIGN_KEY, "p1"), new InitListener() {
            public void onSuccess(InitResult r) { answers.add(r); }
            public void onFail(String msg) { answers.add(msg); }
        });
        return answers;
    }

    /** Gives an init request, were one sent, time to be answered (1 s of UI time): init has not ended. */
    private static void assertInitWaits(List<Object> answers) throws Exception {
        // The real-time sleep gives a background request thread time to run, and the looper idle
        // then runs any reply it posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(answers.isEmpty());
    }
}
