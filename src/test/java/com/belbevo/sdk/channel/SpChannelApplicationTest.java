/*
 * Runs the SDK with SpChannelApplication as the app and checks which ad actions reach GDTAction.
 * It expects START_APP on create and resume, REGISTER once per open id, PURCHASE with the price in
 * fen, and nothing when the meta-data or the phone-state permission is missing. GDTAction records
 * each action as an array with its name first.
 */
package com.belbevo.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.channel.UI.LoadResources;
import com.belbevo.sdk.channel.utils.SPUtil;
import com.belbevo.sdk.open.PayResult;
import com.belbevo.sdk.open.UserInfo;
import com.qq.gdt.action.GDTAction;
import com.tencent.ysdk.api.YSDKApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Config(application = SpChannelApplication.class)
public class SpChannelApplicationTest extends SdkTestBase {

    /**
     * The ad flag and GDTAction's fields are static, so they are reset after each test to keep one
     * test's actions out of the next.
     */
    @After
    public void resetAds() {
        SpChannelApplication.gdtAdvEnabled = false;
        GDTAction.appId = null;
        GDTAction.ACTIONS.clear();
    }

    /** The game's Application starts again with the ad meta-data in its manifest. */
    private static void startAppWithAdMeta() {
        setMeta("GDT_ADV_APPID", "Gdt-App-1");
        setMeta("GDT_ADV_APPKEY", "gdt-key-1");
        // Calling onCreate again makes the application read the meta-data that was just set.
        RuntimeEnvironment.getApplication().onCreate();
    }

    private List<String> actions() {
        List<String> names = new ArrayList<>();
        for (Object[] a : GDTAction.ACTIONS) {
            names.add((String) a[0]);
        }
        return names;
    }

    @Test
    public void allowedAdsSendStartRegisterOncePerOpenIdAndPurchaseInFen() throws Exception {
        // Granting the permission in advance means no permission page holds up the sending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        startAppWithAdMeta();
        // The app id is expected in lower case, although "Gdt-App-1" was set.
        assertEquals("gdt-app-1", GDTAction.appId);
        assertEquals("gdt-key-1", GDTAction.appKey);
        sdk.onCreate(activity);
        sdk.onResume(activity);
        assertEquals(Arrays.asList("START_APP", "START_APP"), actions());

        String openId = login("qq").getOpenId();
        // The stored key is "OPENID" followed by the MD5 of the open id.
        assertEquals(openId, SPUtil.getInstance(activity).getString("OPENID" + MD5.toMD5(openId)));
        // Later Channel logs in again by itself, without the picker.
        sdk.login(activity, loginListener);
        await(() -> loginEvents.size() == 2);
        assertTrue(loginEvents.get(1) instanceof UserInfo);
        // After both logins of the same open id the list holds a single REGISTER.
        assertEquals(Arrays.asList("START_APP", "START_APP", "REGISTER"), actions());

        YSDKApi.setRechargePaid(true);
        payScreen("6").findViewById(LoadResources.id.tx_supersdk_tx_pay_confirm).performClick();
        await(() -> !payResults.isEmpty());
        assertTrue(payResults.get(0) instanceof PayResult);
        assertEquals(Arrays.asList("START_APP", "START_APP", "REGISTER", "PURCHASE"), actions());
        // Price "6" is sent as 600, because the value is in fen: 6 x 100.
        assertEquals(600, ((JSONObject) GDTAction.ACTIONS.get(3)[1]).getInt("value"));
    }

    @Test
    public void withoutMetaDataOrPermissionNothingIsSent() throws Exception {
        // The game's Application was created without the ad meta-data: no permission asked, no GDTAction.
        assertNull(GDTAction.appId);
        // No activity was started, so no permission page was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // With the meta-data, a denied READ_PHONE_STATE still inits GDTAction but sends nothing.
        startAppWithAdMeta();
        // The permission page is refused here.
        answerPermissionPage(activity);
        assertEquals("gdt-app-1", GDTAction.appId);
        sdk.onCreate(activity);
        sdk.onResume(activity);
        assertTrue(GDTAction.ACTIONS.isEmpty());
    }
}
