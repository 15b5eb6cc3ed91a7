package com.belbevo.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.channel.UI.LoadResources;
import com.belbevo.sdk.channel.utils.SPUtil;
import com.belbevo.sdk.open.LoginListener;
import com.belbevo.sdk.open.PayConfig;
import com.belbevo.sdk.open.PayListener;
import com.belbevo.sdk.open.PayResult;
import com.belbevo.sdk.open.UserInfo;
import com.qq.gdt.action.GDTAction;
import com.tencent.ysdk.api.YSDKApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Config(application = SpChannelApplication.class)
public class SpChannelApplicationTest extends SdkTestBase {

    @After
    public void resetAds() {
        SpChannelApplication.gdt_adv_onoff = false;
        GDTAction.appId = null;
        GDTAction.ACTIONS.clear();
    }

    /** The game's Application starts again with the ad meta-data in its manifest. */
    private static void startAppWithAdMeta() {
        setMeta("GDT_ADV_APPID", "Gdt-App-1");
        setMeta("GDT_ADV_APPKEY", "gdt-key-1");
        RuntimeEnvironment.getApplication().onCreate();
    }

    private List<String> actions() {
        List<String> names = new ArrayList<>();
        for (Object[] a : GDTAction.ACTIONS) {
            names.add((String) a[0]);
        }
        return names;
    }

    private final List<UserInfo> users = new ArrayList<>();
    private final LoginListener listener = new LoginListener() {
        public void onLoginSuccess(UserInfo u) { users.add(u); }
        public void onSwitchAccountSuccess(UserInfo u) { }
        public void onNoticeGameToSwitchAccount() { }
        public void onLoginCancel() { }
        public void onLoginFail(String e) { }
    };

    /** Logs in; the first time the user picks QQ on the picker, later Channel logs in again by itself. */
    private UserInfo login() throws Exception {
        int count = users.size();
        sdk.login(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        if (count == 0) {
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(activity
                    .getResources().getIdentifier("qq_login_btn", "id", activity.getPackageName())).performClick();
        }
        await(() -> users.size() > count);
        return users.get(count);
    }

    @Test
    public void allowedAdsSendStartRegisterOncePerOpenIdAndPurchaseInFen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        startAppWithAdMeta();
        assertEquals("gdt-app-1", GDTAction.appId);
        assertEquals("gdt-key-1", GDTAction.appKey);
        sdk.onCreate(activity);
        sdk.onResume(activity);
        assertEquals(Arrays.asList("START_APP", "START_APP"), actions());

        initSdk(SIGN_KEY);
        String openId = login().getOpenId();
        assertEquals(openId, SPUtil.getInstance(activity).getString("OPENID" + MD5.toMD5(openId)));
        login();
        assertEquals(Arrays.asList("START_APP", "START_APP", "REGISTER"), actions());

        YSDKApi.setRechargePaid(true);
        final PayResult[] paid = new PayResult[1];
        PayConfig cfg = new PayConfig();
        cfg.setPrice("6");
        cfg.setQuantity(1);
        cfg.setProductName("gem");
        cfg.setProductId("g6");
        cfg.setServerId("s1");
        cfg.setRoleId("r1");
        sdk.pay(activity, cfg, new PayListener() {
            public void onFinished(PayResult r) { paid[0] = r; }
            public void onCancel() { }
            public void onFail(String e) { }
        });
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity payAct = Robolectric.buildActivity(TxPayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        payAct.findViewById(LoadResources.id.tx_supersdk_tx_pay_confirm).performClick();
        await(() -> paid[0] != null);
        assertEquals(Arrays.asList("START_APP", "START_APP", "REGISTER", "PURCHASE"), actions());
        assertEquals(600, ((JSONObject) GDTAction.ACTIONS.get(3)[1]).getInt("value"));
    }

    @Test
    public void withoutMetaDataOrPermissionNothingIsSent() throws Exception {
        // The game's Application was created without the ad meta-data: no permission asked, no GDTAction.
        assertNull(GDTAction.appId);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // With the meta-data, a denied READ_PHONE_STATE still inits GDTAction but sends nothing.
        startAppWithAdMeta();
        answerPermissionPage(activity);
        assertEquals("gdt-app-1", GDTAction.appId);
        sdk.onCreate(activity);
        sdk.onResume(activity);
        assertTrue(GDTAction.ACTIONS.isEmpty());
    }
}
