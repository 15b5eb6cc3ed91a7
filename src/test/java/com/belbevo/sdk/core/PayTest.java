package com.belbevo.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.channel.TxPayActivity;
import com.belbevo.sdk.open.LoginListener;
import com.belbevo.sdk.open.PayConfig;
import com.belbevo.sdk.open.PayListener;
import com.belbevo.sdk.open.PayResult;
import com.belbevo.sdk.open.UserInfo;
import com.belbevo.sdk.util.ResourceUtil;
import com.belbevo.stubs.SdkServerStub;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PayTest extends SdkTestBase {

    private final List<Object> results = new ArrayList<>();
    private final PayListener listener = new PayListener() {
        @Override
        public void onFinished(PayResult result) {
            results.add(result);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }

        @Override
        public void onFail(String error) {
            results.add(error);
        }
    };

    /** Init, then login as the user does: QQ on the picker, YSDK, the union login. */
    private void login() throws Exception {
        if (!sdk.isReady()) {
            assertNotNull(initSdk(SIGN_KEY));
        }
        final List<UserInfo> users = new ArrayList<>();
        sdk.login(activity, new LoginListener() {
            public void onLoginSuccess(UserInfo u) { users.add(u); }
            public void onSwitchAccountSuccess(UserInfo u) { }
            public void onNoticeGameToSwitchAccount() { }
            public void onLoginCancel() { }
            public void onLoginFail(String e) { }
        });
        // The manifest's LOGIN_NEW_UI shows the picker as a popup.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(picker.getResources().getIdentifier("qq_login_btn", "id", activity.getPackageName())).performClick();
        await(() -> !users.isEmpty());
    }

    private void pay(String price, String serverId) {
        PayConfig c = new PayConfig();
        c.setPrice(price);
        c.setQuantity(1);
        c.setProductName("gem");
        c.setProductId("p-6");
        c.setServerId(serverId);
        c.setRoleId("r1");
        c.setCustomInfo("cp-42");
        sdk.pay(activity, c, listener);
    }

    /** Pays and waits for the server order and TxPayActivity. */
    private TxPayActivity payScreen(String price) throws Exception {
        pay(price, "s1");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(TxPayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** A view of the pay screen, by its id without the tx_supersdk_tx_pay_ prefix. */
    private static View view(Activity a, String name) {
        return a.findViewById(a.getResources().getIdentifier("tx_supersdk_tx_pay_" + name, "id", a.getPackageName()));
    }

    private static String text(Activity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    @Test
    public void paidRechargeFinishesWithGameValuesAndServerHoldsOrderPaid() throws Exception {
        login();
        YSDKApi.setRechargePaid(true);
        TxPayActivity screen = payScreen("6");
        assertEquals("6元", text(screen, "detail_price"));
        assertEquals("0元", text(screen, "detail_balance"));
        assertEquals("6元", text(screen, "confirm_money"));
        view(screen, "confirm").performClick();
        await(() -> !results.isEmpty());
        PayResult r = (PayResult) results.get(0);
        assertEquals("6", r.getPrice());
        assertEquals("p-6", r.getProductId());
        assertEquals("cp-42", r.getCustomInfo());
        assertEquals("paid", SdkServerStub.getOrderState(SdkServerStub.getLastOrderId()));
        // The shortfall of 6 is recharged, in tens.
        assertEquals("60", YSDKApi.calls("recharge").get(0)[1]);
    }

    @Test
    public void unpaidRechargeFailsAndOrderStaysUnpaid() throws Exception {
        login();
        view(payScreen("6"), "confirm").performClick();
        await(() -> !results.isEmpty());
        assertEquals("支付失败", results.get(0));
        assertEquals("unpaid", SdkServerStub.getOrderState(SdkServerStub.getLastOrderId()));
    }

    @Test
    public void coveringBalancePaysWithoutRecharge() throws Exception {
        login();
        String txOpenId = SdkCacheHolder.getInstance().getUserData(activity).getChannelUID();
        SdkServerStub.setTxBalance(txOpenId, 10);
        TxPayActivity screen = payScreen("6");
        assertEquals("10元", text(screen, "detail_balance"));
        view(screen, "confirm").performClick();
        await(() -> !results.isEmpty());
        assertTrue(results.get(0) instanceof PayResult);
        assertTrue(YSDKApi.calls("recharge").isEmpty());
        assertEquals(4, SdkServerStub.getTxBalance(txOpenId));
        assertEquals("paid", SdkServerStub.getOrderState(SdkServerStub.getLastOrderId()));
    }

    @Test
    public void closeOrBackOnPayScreenCancels() throws Exception {
        login();
        TxPayActivity screen = payScreen("6");
        view(screen, "close").performClick();
        assertTrue(screen.isFinishing());
        screen = payScreen("6");
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> results.size() == 2);
        assertEquals("cancel", results.get(0));
        assertEquals("cancel", results.get(1));
        assertEquals("unpaid", SdkServerStub.getOrderState(SdkServerStub.getLastOrderId()));
    }

    @Test
    public void invalidParamsShowDialogThenFail() throws Exception {
        login();
        String invalid = ResourceUtil.getString(activity, "belbevo_error_param_invalid");
        String[][] cases = {{"", "s1"}, {"0", "s1"}, {"6", ""}};
        for (String[] c : cases) {
            ShadowAlertDialog.reset();
            pay(c[0], c[1]);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(results.isEmpty());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> !results.isEmpty());
            assertEquals(invalid, results.remove(0));
        }
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void payBeforeLoginOrWhileOneRunsFails() throws Exception {
        assertNotNull(initSdk(SIGN_KEY));
        pay("6", "s1");
        await(() -> !results.isEmpty());
        assertEquals(ResourceUtil.getString(activity, "belbevo_not_login"), results.remove(0));
        login();
        // The guard is dropped once the order exists, so the second call comes before that.
        pay("6", "s1");
        pay("6", "s1");
        await(() -> !results.isEmpty() && shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ResourceUtil.getString(activity, "belbevo_error_pay_concurrent"), results.get(0));
        assertEquals(1, results.size());
    }
}
