/*
 * Robolectric tests of the SDK's pay flow through the channel pay screen (TxPayActivity). Each
 * test checks what the game's pay callback puts in payResults, and the order state that
 * SdkServerStub keeps. YSDKApi.setRechargePaid decides whether a channel recharge succeeds.
 * SdkServerStub.setTxBalance preloads a coin balance so the screen can pay without a recharge.
 * Each test logs in with "qq" first, except where paying before login is the case under test. The
 * tests cover paying, failing, cancelling, refused parameters, server refusals, the guard against
 * two pays at once, and an app that asks the user to confirm product details first.
 */
package com.belbevo.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.bean.UserData;
import com.belbevo.sdk.channel.TxPayActivity;
import com.belbevo.sdk.open.PayResult;
import com.belbevo.sdk.util.ResourceUtil;
import com.belbevo.stubs.SdkServerStub;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PayTest extends SdkTestBase {

    /** A view of the pay screen, by its id without the tx_supersdk_tx_pay_ prefix. */
    private static View view(Activity a, String name) {
        // Every pay-screen id shares the tx_supersdk_tx_pay_ prefix, so tests pass only the
        // suffix, such as "detail_price" or "confirm".
        return a.findViewById(id("tx_supersdk_tx_pay_" + name));
    }

    private static String text(Activity a, String name) {
        // Casts to TextView, so this is only for the label views. If no view has that name, the
        // test fails with a NullPointerException rather than an assertion.
        return ((TextView) view(a, name)).getText().toString();
    }

    @Test
    public void paidRechargeFinishesWithGameValuesAndServerHoldsOrderPaid() throws Exception {
        login("qq");
        // Makes the channel recharge report success, so confirming goes on to the server marking
        // the order paid.
        YSDKApi.setRechargePaid(true);
        TxPayActivity screen = payScreen("6");
        assertEquals("6元", text(screen, "detail_price"));
        // With no balance set the balance reads 0, so the amount to confirm is the whole price: 6
        // - 0 = 6.
        assertEquals("0元", text(screen, "detail_balance"));
        assertEquals("6元", text(screen, "confirm_money"));
        confirmAndExpectGameValues(screen);
        assertEquals("paid", SdkServerStub.getOrderState(SdkServerStub.getLastOrderId()));
        // The shortfall of 6 is recharged, in tens.
        assertEquals("60", YSDKApi.calls("recharge").get(0)[1]);
    }

    @Test
    public void unpaidRechargeFailsAndOrderStaysUnpaid() throws Exception {
        login("qq");
        // setRechargePaid(true) is not called here, and the test expects the recharge to come back
        // unpaid, giving the failure text instead of a PayResult.
        view(payScreen("6"), "confirm").performClick();
        await(() -> !payResults.isEmpty());
        assertEquals("支付失败", payResults.get(0));
        assertEquals("unpaid", SdkServerStub.getOrderState(SdkServerStub.getLastOrderId()));
    }

    @Test
    public void coveringBalancePaysWithoutRecharge() throws Exception {
        login("qq");
        // The balance is keyed by the channel uid stored at login; the test relies on the pay flow
        // sending that uid as userId to /tx/balance and /tx/payResult.
        String txOpenId = SdkCacheHolder.getInstance().getUserData(activity).getChannelUID();
        SdkServerStub.setTxBalance(txOpenId, 10);
        TxPayActivity screen = payScreen("6");
        assertEquals("10元", text(screen, "detail_balance"));
        view(screen, "confirm").performClick();
        await(() -> !payResults.isEmpty());
        assertTrue(payResults.get(0) instanceof PayResult);
        // A balance of 10 covers the price of 6, so no recharge is made.
        assertTrue(YSDKApi.calls("recharge").isEmpty());
        // Worked numbers: the server takes the price from the balance, 10 - 6 = 4.
        assertEquals(4, SdkServerStub.getTxBalance(txOpenId));
        assertEquals("paid", SdkServerStub.getOrderState(SdkServerStub.getLastOrderId()));
    }

    @Test
    public void closeOrBackOnPayScreenCancels() throws Exception {
        login("qq");
        TxPayActivity screen = payScreen("6");
        view(screen, "close").performClick();
        assertTrue(screen.isFinishing());
        // A second screen is needed because the first one is already finishing after close.
        screen = payScreen("6");
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Each cancel arrives as its own result, so the wait is for both before checking them.
        await(() -> payResults.size() == 2);
        assertEquals("cancel", payResults.get(0));
        assertEquals("cancel", payResults.get(1));
        assertEquals("unpaid", SdkServerStub.getOrderState(SdkServerStub.getLastOrderId()));
    }

    @Test
    public void invalidParamsShowDialogThenFail() throws Exception {
        login("qq");
        String invalid = ResourceUtil.getString(activity, "belbevo_error_param_invalid");
        // One case each: an empty price, a zero price, and an empty second argument.
        String[][] cases = {{"", "s1"}, {"0", "s1"}, {"6", ""}};
        for (String[] c : cases) {
            // Clears the last shown dialog so awaitDialog finds this case's dialog, not the
            // previous one.
            ShadowAlertDialog.reset();
            pay(c[0], c[1]);
            AlertDialog dialog = awaitDialog();
            // The failure is held back until the user dismisses the dialog.
            assertTrue(payResults.isEmpty());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> !payResults.isEmpty());
            // remove(0) empties the list again, so the next case's isEmpty check holds.
            assertEquals(invalid, payResults.remove(0));
        }
        // None of the three cases started an activity, so the pay screen never opened for bad
        // input.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void payBeforeLoginOrWhileOneRunsFails() throws Exception {
        assertNotNull(initSdk(SIGN_KEY));
        // Paying after init but before any login ends with the not-logged-in text.
        pay("6", "s1");
        await(() -> !payResults.isEmpty());
        assertEquals(ResourceUtil.getString(activity, "belbevo_not_login"), payResults.remove(0));
        login("qq");
        // The guard is dropped once the order exists, so the second call comes before that.
        pay("6", "s1");
        pay("6", "s1");
        // Waits for both the refusal of the second call and the first call starting its pay
        // screen.
        await(() -> !payResults.isEmpty() && shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ResourceUtil.getString(activity, "belbevo_error_pay_concurrent"), payResults.get(0));
        // Only the second call is refused. The first is still on its pay screen, so it has given
        // no result yet.
        assertEquals(1, payResults.size());
    }

    @Test
    public void serverRefusalsAskToLogInAgainOrShowPayFailDialogAndFreeGuard() throws Exception {
        login("qq");
        // The server no longer knows the cached token (the user logged in again elsewhere): it asks for a new login.
        UserData user = SdkCacheHolder.getInstance().getUserData(activity);
        // The server's /order/create looks for a user with both this openId and this token. With
        // "expired" none matches, so it answers code 401 "user not logged in".
        SdkCacheHolder.getInstance().setUserData(activity, UserData.fromJson(user.toJson().put("token", "expired")));
        // Kept so the test can check later that the refused pays created no order.
        String lastOrder = SdkServerStub.getLastOrderId();
        pay("6", "s1");
        AlertDialog dialog = awaitDialog();
        assertEquals("user not logged in", shadowOf(dialog).getMessage().toString());
        assertTrue(payResults.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !payResults.isEmpty());
        // Dismissing the log-in-again dialog reports a cancel, not a failure.
        assertEquals("cancel", payResults.remove(0));
        // A price that the game's check lets through but the server refuses: the pay-fail dialog, then onFail.
        SdkCacheHolder.getInstance().setUserData(activity, user);
        ShadowAlertDialog.reset();
        // new BigDecimal("6f") throws on the server, so the price is taken as zero and refused
        // with "bad price".
        pay("6f", "s1");
        dialog = awaitDialog();
        String title = ResourceUtil.getString(activity, "belbevo_error_tip_pay_fail");
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(title + "\n"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !payResults.isEmpty());
        // onFail gets only the title, without the server's text after the newline.
        assertEquals(title, payResults.remove(0));
        assertEquals(lastOrder, SdkServerStub.getLastOrderId());
        // The guard is free again at once: the next pay is not refused as concurrent.
        pay("6", "s1");
        await(() -> !payResults.isEmpty() || shadowOf(activity).peekNextStartedActivity() != null);
        // An empty list here means the wait ended because the pay screen started, not because of a
        // refusal.
        assertEquals(java.util.Collections.emptyList(), payResults);
    }

    @Test
    public void channelPayConfirmsDetailsFirstThenPaysWithoutServerOrder() throws Exception {
        // App "1004" is set up with the flow that shows product details before paying.
        assertNotNull(initApp("1004", "belbevo-test-key-1004"));
        login("qq");
        String lastOrder = SdkServerStub.getLastOrderId();
        YSDKApi.setRechargePaid(true);
        pay("6", "s1");
        AlertDialog details = awaitDialog();
        assertTrue(shadowOf(details).getMessage().toString().startsWith("商品名称:gem\n商品价格:6元\n"));
        // Paying waits for the confirm: meanwhile no balance answer opens the pay screen.
        Thread.sleep(300);
        // Runs any work posted to the main thread, so an early balance answer would have started
        // the screen by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Robolectric only records started activities, so the test builds the pay screen itself
        // from the intent the SDK sent.
        TxPayActivity screen = Robolectric.buildActivity(TxPayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("6元", text(screen, "detail_price"));
        assertTrue(text(screen, "detail_name").contains("gem"));
        confirmAndExpectGameValues(screen);
        assertEquals("60", YSDKApi.calls("recharge").get(0)[1]);
        // The last order id is unchanged, so this flow paid without asking the server for an
        // order.
        assertEquals(lastOrder, SdkServerStub.getLastOrderId());
    }

    /** Confirms the pay screen; the game gets its own price, product id and custom info back. */
    private void confirmAndExpectGameValues(TxPayActivity screen) throws Exception {
        view(screen, "confirm").performClick();
        await(() -> !payResults.isEmpty());
        // If the result is a failure string, the cast throws ClassCastException, and the test
        // fails there rather than at an assertion.
        PayResult r = (PayResult) payResults.get(0);
        assertEquals("6", r.getPrice());
        assertEquals("p-6", r.getProductId());
        assertEquals("cp-42", r.getCustomInfo());
    }
}
