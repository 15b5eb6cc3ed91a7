/*
 * Drives the SDK as a game would and checks what reaches YSDKApi, whose calls(name) lists the
 * arguments of each recorded call. The tests cover role reports and their create time, the exit
 * dialog's two buttons, the user-centre icon behind the ATEQUAN flag, and lifecycle forwarding.
 * They also cover the phone-state prompt before YSDK setup, release with and without its clear
 * flag, anti-addiction prompts, and closing the real-name window mid-login. Each test starts from
 * the fresh host and server the base class sets up.
 */
package com.belbevo.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.core.AppHelper;
import com.belbevo.sdk.open.CollectInfo;
import com.belbevo.sdk.open.ExitListener;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ChannelJobsTest extends SdkTestBase {

    /** Reports a role; returns the arguments Channel gave YSDK.reportGameRoleInfo for it. */
    private Object[] report(int event, String roleId, String level) throws Exception {
        // The count taken before reporting marks where this report's call will land, so the wait
        // and get(n) skip earlier reports.
        int n = YSDKApi.calls("reportGameRoleInfo").size();
        sdk.collectData(activity, new CollectInfo().setEventType(event).setServerId("s1").setServerName("S1")
                .setRoleId(roleId).setRoleName("n").setLevel(level));
        await(() -> YSDKApi.calls("reportGameRoleInfo").size() > n);
        return YSDKApi.calls("reportGameRoleInfo").get(n);
    }

    @Test
    public void roleReportGivesYsdkServerCreateTimeInSecondsAndNumericLevel() throws Exception {
        assertNotNull(initSdk(SIGN_KEY));
        sdk.collectData(activity, new CollectInfo().setEventType(2).setLevel("1")); // no role id: the server refuses
        // Seconds are compared because YSDK receives the create time in seconds; this bound, taken
        // before the report, and the time read after bracket the value.
        long before = System.currentTimeMillis() / 1000;
        Object[] first = report(CollectInfo.EVENT_ROLE_CREATE, "r1", "1");
        assertEquals(1, YSDKApi.calls("reportGameRoleInfo").size()); // the refused report reached nothing
        // Argument 0 is the server id, 2 the role id, 4 the create time and 5 the level.
        assertEquals("s1 r1 1", first[0] + " " + first[2] + " " + first[5]);
        assertTrue((Long) first[4] >= before && (Long) first[4] <= System.currentTimeMillis() / 1000);
        // Sleeping past a second means a fresh timestamp would differ, so the equal create time
        // below shows the level-up reuses r1's time from its creation.
        Thread.sleep(1100);
        Object[] levelUp = report(CollectInfo.EVENT_ROLE_LEVEL_UP, "r1", "7");
        assertEquals(first[4], levelUp[4]);
        // The level string "7" arrives as a Long.
        assertEquals(7L, levelUp[5]);
        // A different role, r2, gets its own later create time.
        assertNotEquals(first[4], report(CollectInfo.EVENT_ROLE_LOGIN, "r2", "3")[4]);
    }

    @Test
    public void exitDialogCancelThenExit() throws Exception {
        initSdk(SIGN_KEY);
        final List<String> events = new ArrayList<>();
        ExitListener listener = new ExitListener() {
            public void onShowGameExitDialog() { events.add("dialog"); }
            public void onGameExit() { events.add("exit"); }
        };
        // The dialog is shown once per button; reset clears the previous dialog so awaitDialog
        // waits for the new one.
        for (String button : new String[]{"取消", "退出"}) {
            ShadowAlertDialog.reset();
            sdk.showExit(activity, listener);
            AlertDialog dialog = awaitDialog();
            int which = button.equals("取消") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
            assertEquals(button, dialog.getButton(which).getText().toString());
            // No game-end call is made while the dialog is open, on either round.
            assertTrue(YSDKApi.calls("setAntiAddictGameEnd").isEmpty());
            int n = events.size();
            dialog.getButton(which).performClick();
            await(() -> events.size() > n);
        }
        // The cancel click yields the dialog event and the exit click yields the exit event; only
        // exit leads to setAntiAddictGameEnd.
        assertEquals("[dialog, exit]", events.toString());
        assertEquals(1, YSDKApi.calls("setAntiAddictGameEnd").size());
    }

    @Test
    public void userCenterPerformsImmersiveIconOnlyWithAtequan() throws Exception {
        // performed is the list ImmersiveIconApi appends to, so sizes read before and after each
        // call show whether showUserCenter used it.
        List<String> performed = ImmersiveIconApi.getInstance().performed;
        int n = performed.size();
        assertTrue(sdk.isUserCenterAvailable(activity));
        sdk.showUserCenter(activity);
        // With a condition that is already true, await just idles the main looper so posted work
        // finishes before the count is checked.
        await(() -> true);
        assertEquals(n, performed.size());
        // The flag goes into the live meta-data after the first call, so only the second call sees
        // it.
        setMeta("ATEQUAN", "true");
        sdk.showUserCenter(activity);
        await(() -> performed.size() == n + 1);
    }

    @Test
    public void lifecycleReachesYsdk() throws Exception {
        sdk.onStart(activity);
        sdk.onRestart(activity);
        sdk.onResume(activity);
        sdk.onWindowFocusChanged(activity, true);
        sdk.onPause(activity);
        sdk.onSaveInstanceState(activity, new Bundle());
        sdk.onStop(activity);
        sdk.onNewIntent(activity, new Intent().putExtra("k", "v"));
        sdk.onActivityResult(activity, 7, 1, null);
        sdk.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        sdk.onDestroy(activity);
        // Each of these six calls is counted once; the onCreate comes from the base class's setup.
        for (String call : new String[]{"onCreate", "onRestart", "onResume", "onPause", "onStop", "onDestroy"}) {
            assertEquals(call, 1, YSDKApi.calls(call).size());
        }
        assertEquals(2, YSDKApi.calls("handleIntent").size()); // launch intent at setup, then the new one
        assertEquals(7, YSDKApi.calls("onActivityResult").get(0)[0]);
        assertSame(RuntimeEnvironment.getApplication(), AppHelper.getContext()); // onCreate kept the app, not the activity
    }

    @Test
    public void phoneStateIsAskedBeforeYsdkSetupWhichFollowsEvenWhenDenied() throws Exception {
        // With this flag, YSDK's onCreate waits for the permission page to answer, as the empty
        // call list then shows.
        setMeta("EWAN_SUPERSDK_REQUEST_READ_PHONE_STATE", "true");
        // Clearing the record drops the onCreate from the base setup, so the counts below cover
        // only this onCreate.
        YSDKApi.reset();
        sdk.onCreate(activity);
        assertTrue(YSDKApi.calls("onCreate").isEmpty());
        Activity page = answerPermissionPage(activity); // the user refuses
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // YSDK setup still runs, once, after the refusal.
        assertEquals(1, YSDKApi.calls("onCreate").size());
    }

    @Test
    public void releaseClearsGuardsAndLoginOnlyWithClearFlag() throws Exception {
        login("qq");
        // Without BELBEVO_CLEAR_WHEN_EXIT, release keeps the user logged in.
        sdk.releaseSDK(activity);
        assertTrue(sdk.isLoggedIn());
        setMeta("BELBEVO_CLEAR_WHEN_EXIT", "true");
        sdk.releaseSDK(activity);
        assertFalse(sdk.isLoggedIn());
        assertNotNull(initSdk(SIGN_KEY)); // the init guard was cleared
    }

    /**
     * Builds an anti-addiction instruction where only type and modal vary; the rule family, title
     * and URL stay fixed.
     */
    private static AntiAddictRet anti(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.ruleFamily = "xg_work_tip";
        ret.type = type;
        ret.modal = modal;
        ret.title = "t";
        ret.url = "http://127.0.0.1:18765/rule";
        return ret;
    }

    @Test
    public void antiAddictionPromptsOneAtATimeAndModalOneSwitchesAccount() throws Exception {
        login("qq");
        loginEvents.clear();
        YSDKApi.deliverAntiAddict(anti(1, 1), false);
        YSDKApi.deliverAntiAddict(anti(3, 0), true); // dropped while the first is open
        await(() -> true);
        // Only the first instruction is reported as executed; the one sent while its dialog was
        // open leaves no trace.
        assertEquals(1, YSDKApi.calls("reportAntiAddictExecute").size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With modal 1, confirming the dialog logs out of YSDK and tells the game to switch
        // account.
        await(() -> loginEvents.contains("notice"));
        assertFalse(YSDKApi.calls("logout").isEmpty());

        // Type 3 shows a WebView popup instead of a dialog; closing it with modal 1 again sends a
        // notice.
        YSDKApi.deliverAntiAddict(anti(3, 1), true);
        await(() -> true);
        assertEquals(2, YSDKApi.calls("reportAntiAddictExecute").size());
        PopupWindow web = popup();
        assertTrue(web.getContentView().findViewById(id("pop_window_webview")) instanceof WebView);
        web.getContentView().findViewById(id("pop_window_close")).performClick();
        await(() -> loginEvents.size() == 2);
        assertEquals("[notice, notice]", loginEvents.toString());
    }

    @Test
    public void closingRealNameWindowDuringLoginFailsItAndTheNextLoginShowsThePicker() throws Exception {
        // Stops at the picker, so the real-name result arrives while a login is in progress.
        login(null);
        YSDKApi.deliverLogin(3103); // the account must register its real name
        // Closing the window fails the login with this message and logs YSDK out exactly once.
        YSDKApi.closeRealNameWindow();
        await(() -> !loginEvents.isEmpty());
        assertEquals("fail:Real name window close.", loginEvents.get(0));
        assertEquals(1, YSDKApi.calls("logout").size());
        login("wx"); // the next login shows the picker again
    }
}
