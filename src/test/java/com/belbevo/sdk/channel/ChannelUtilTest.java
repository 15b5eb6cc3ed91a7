/*
 * Exercises ChannelUtil's static helpers against the test server and Robolectric shadows. It
 * covers ids cached after init and login, order polling, balance and pay uploads, and the UI,
 * activity, exit and permission helpers. Most payment tests first run loginAndOrder, which does a
 * union login and then creates a price-6 order. poll then starts checkOrderResult, times it and
 * returns its single OrderResult. Every callback result lands in a plain list that await watches,
 * so a test reads results in the order they arrived.
 */
package com.belbevo.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.api.ApiClient;
import com.belbevo.sdk.bean.PayOrder;
import com.belbevo.sdk.open.Callback;
import com.belbevo.sdk.open.ExError;
import com.belbevo.sdk.open.PayConfig;
import com.belbevo.stubs.SdkServerStub;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChannelUtilTest extends SdkTestBase {
    /**
     * Holds every ChannelUserData that a union login delivers in this test instance. loginAndOrder
     * waits on this list, and cachedDataAfterInitAndLogin reads its first entry.
     */
    private final List<Object> logins = new ArrayList<>();

    /** Collects what a Callback gets: the result ("ok" for none), or "error". */
    private static <T> Callback<T> into(final List<Object> out) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                // A null result is stored as "ok", so a success with no payload still makes the
                // list non-empty and can be told apart from "error".
                out.add(result == null ? "ok" : result);
            }

            @Override
            public void onError(ExError error) {
                out.add("error");
            }
        };
    }

    /** Logs in through the channel API, then has the server make an unpaid order of price 6; returns its id. */
    private String loginAndOrder(String uid) throws Exception {
        ChannelUserInfo info = new ChannelUserInfo();
        info.setUid(uid);
        // onFail adds nothing, so a failed union login leaves logins empty and never lets the
        // await below finish.
        ChannelUtil.doUnionLogin(activity, info, new UnionLoginListener() {
            @Override
            public void onSuccess(ChannelUserData user) {
                logins.add(user);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        // The pay order is requested only after the union login has answered.
        await(() -> !logins.isEmpty());
        List<Object> out = new ArrayList<>();
        PayConfig config = new PayConfig();
        config.setPrice("6");
        config.setProductId("gem6");
        config.setServerId("s1");
        ApiClient.createPayOrder(config, 0, into(out));
        await(() -> !out.isEmpty());
        // The first callback entry is expected to be the PayOrder; an "error" string here would
        // fail the cast instead.
        return ((PayOrder) out.get(0)).getOrderId();
    }

    /** Polls the order 1 s apart (at most maxTimes), runs `meanwhile` at once, checks the time polling took. */
    private OrderResult poll(String orderId, int maxTimes, Runnable meanwhile, long minMs) throws Exception {
        List<Object> out = new ArrayList<>();
        long start = System.currentTimeMillis();
        // Interval 1 gives the 1 s spacing and maxTimes caps the tries. `meanwhile` runs right
        // after polling has been started, not after it ends.
        ChannelUtil.checkOrderResult(orderId, 1, maxTimes, into(out));
        meanwhile.run();
        await(() -> !out.isEmpty());
        long took = System.currentTimeMillis() - start;
        // The window is one second wide, starting at minMs. With 3 tries 1 s apart, the last
        // answer arrives after about 2000 ms, so 2000 <= took < 3000 passes and a fourth try would
        // not.
        assertTrue("took " + took, took >= minMs && took < minMs + 1000);
        return (OrderResult) out.get(0);
    }

    @Test
    public void cachedDataAfterInitAndLogin() throws Exception {
        initApp("1002", "belbevo-test-key-1002");
        loginAndOrder("qq-cached");
        assertEquals("1002", ChannelUtil.getAppId());
        assertEquals("p1", ChannelUtil.getPacketId(activity));
        ChannelUserData user = (ChannelUserData) logins.get(0);
        assertEquals(user.getOpenId(), ChannelUtil.getOpenId(activity));
        assertEquals(user.getToken(), ChannelUtil.getToken());
        assertTrue(ChannelUtil.isAntiAddictionEnabled(activity));
        // The game URL ends with the app id, so app 1002 gets .../game/1002.
        assertEquals("http://127.0.0.1/game/1002", ChannelUtil.getGameUrl());
    }

    @Test
    public void orderCheckStopsAtAFinalStateOrWhenTriesRunOut() throws Exception {
        initSdk(SIGN_KEY);
        // An order the server never made is final: the first answer ends the default 2 s x 180 polling.
        List<Object> out = new ArrayList<>();
        // The two-argument overload uses the default schedule; a final state ends it after the
        // first answer.
        ChannelUtil.checkOrderResult("no-such-order", into(out));
        await(() -> !out.isEmpty());
        assertEquals(OrderResult.RESULT_CODE_NOT_EXITS, ((OrderResult) out.get(0)).getResultCode());
        // An unpaid order waits: 3 tries 1 s apart, then the last (waiting) state.
        OrderResult waiting = poll(loginAndOrder("qq-wait"), 3, () -> { }, 2000);
        assertEquals(OrderResult.RESULT_CODE_WAITING, waiting.getResultCode());
        assertFalse(waiting.isPaymentSuccess());
    }

    @Test
    public void balanceAndPayResultAsChannelSendsThemEndTheWait() throws Exception {
        initSdk(SIGN_KEY);
        final String orderId = loginAndOrder("qq-pay");
        final String openId = ChannelUtil.getOpenId(activity);
        // Seeds a balance of 6 so that paying "6" below can draw it down.
        SdkServerStub.setTxBalance(openId, 6);
        final List<Object> out = new ArrayList<>();
        ChannelUtil.queryTxBalance(1, 1, 1, openId, "pf", "pfkey", "paytoken", "access", null, into(out));
        await(() -> !out.isEmpty());
        // remove(0) empties the list, so the later out.get(0) reads the pay upload's answer rather
        // than the balance.
        assertEquals("6", ((TxBalance) out.remove(0)).getBalance());
        // The first poll (waiting) goes out before the upload (one request queue); the next, 1 s later, finds it paid.
        OrderResult result = poll(orderId, 5, () -> ChannelUtil.submitTxPayResult(1, 1, 1, openId, "pf", "pfkey",
                "paytoken", "access", orderId, "6", -1, null, into(out)), 1000);
        // The pay upload's success carries no payload, so into stores "ok".
        assertEquals("ok", out.get(0));
        assertTrue(result.isPaymentSuccess());
        assertEquals("paid", SdkServerStub.getOrderState(orderId));
        // A balance of 6 minus the paid 6 leaves 0.
        assertEquals(0, SdkServerStub.getTxBalance(openId));
    }

    @Test
    public void huaweiPayResultIsRecorded() throws Exception {
        initSdk(SIGN_KEY);
        List<Object> out = new ArrayList<>();
        // The extra map has one entry, k to v. The server is expected to keep it as JSON text
        // under "extra".
        ChannelUtil.submitHuaweiPayResult("u7", "g7", "o7", "data7", Collections.<String, Object>singletonMap("k", "v"), into(out));
        await(() -> !out.isEmpty());
        List<Map<String, String>> all = SdkServerStub.getHuaweiPayResults();
        // The newest record is read, so any records left earlier in the same list do not matter.
        Map<String, String> rec = all.get(all.size() - 1);
        assertEquals("u7 g7 o7 data7 v", rec.get("userId") + " " + rec.get("gameId") + " " + rec.get("orderId")
                + " " + rec.get("payData") + " " + new JSONObject(rec.get("extra")).getString("k"));
    }

    @Test
    public void toastLoadingAndDialogs() {
        ChannelUtil.showToast(activity, "hello", true);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        ChannelUtil.showLoading(activity, "wait");
        // showLoading is expected to show a dialog and hideLoading to dismiss that same dialog, so
        // both checks read getLatestDialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ChannelUtil.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        final List<String> clicks = new ArrayList<>();
        ChannelUtil.showOneBtnDialog(activity, "title1", "msg1", "OK", (d, w) -> clicks.add("ok"));
        AlertDialog one = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("title1 msg1", shadowOf(one).getTitle() + " " + shadowOf(one).getMessage());
        one.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The negative label and listener come first and the positive pair second, so "Yes" ends
        // up on the positive button.
        ChannelUtil.showTwoBtnDialog(activity, "title2", "msg2", "No", (d, w) -> clicks.add("no"), "Yes", (d, w) -> clicks.add("yes"));
        AlertDialog two = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", two.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        two.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog button listeners are delivered through the main looper, so both clicks run
        // here before their order is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ok", "no"), clicks);
    }

    @Test
    public void activitiesAppInfoAndExit() {
        ChannelUtil.startActivityForResult(activity, new Intent(activity, Activity.class), 7);
        // The request code passes through unchanged.
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // From a non-Activity context a new task is asked for.
        ChannelUtil.startActivity(RuntimeEnvironment.getApplication(), Activity.class);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // true makes the calling activity finish after the new one is started.
        ChannelUtil.startActivity(activity, new Intent(activity, Activity.class), true);
        assertTrue(shadowOf(activity).getNextStartedActivity() != null && activity.isFinishing());
        // The shadow package manager's PackageInfo can be changed in place, so the getters read
        // the values set here.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.versionCode = 34;
        info.versionName = "3.4";
        assertEquals(34, ChannelUtil.getAppVersionCode(activity));
        assertEquals("3.4", ChannelUtil.getAppVersionName(activity));
        // The "land" qualifier switches the configuration to landscape.
        RuntimeEnvironment.setQualifiers("land");
        assertFalse(ChannelUtil.isPortrait(RuntimeEnvironment.getApplication()));
        ChannelUtil.forceExit(activity);
        // ShadowProcess records the kill of the test's own process instead of performing it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void storagePermissionRefusedAnswersFalse() {
        final List<Boolean> answers = new ArrayList<>();
        // The answer callback is not called at request time; it waits until the permission page is
        // answered.
        ChannelUtil.requestStoragePermission(activity, true, false, answers::add);
        assertTrue(answers.isEmpty());
        // The permission page is refused here, so the single answer is false.
        answerPermissionPage(activity);
        assertEquals(Collections.singletonList(false), answers);
    }
}
