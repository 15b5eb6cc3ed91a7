/*
 * Tests the SDK's query methods: versions and ids after init, a UUID that outlives a restart, and
 * runtime permissions asked through the SDK's own page. They also test the guest-account switch
 * and the form of guest accounts. sdk and activity are set up per test; permission requests are
 * answered in request order once the page finishes.
 */
package com.belbevo.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.bean.GuestAccount;
import com.belbevo.sdk.channel.ChannelUtil;
import com.belbevo.sdk.util.permission.PermissionOps;
import com.belbevo.sdk.util.permission.PermissionResult;
import com.bun.miitmdid.core.MdidSdkHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueriesTest extends SdkTestBase {

    private static PermissionOps ops(String permission) {
        // Every test builds its request the same way, changing only the permission name.
        return new PermissionOps(permission, null, null, null, true, false);
    }

    @Test
    public void idsAndVersions() throws Exception {
        // Written before init so that getAndroidId reads this value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // An OAID kept from before, which init is expected to replace.
        AppHelper.setOaid("oaid-kept");
        assertNotNull(initSdk(SIGN_KEY));
        assertEquals(120, sdk.getSdkVersionCode());
        assertEquals(ChannelUtil.getSdkVersionCode(), sdk.getSdkVersionCode());
        assertEquals("1.2.0", sdk.getSdkVersionName());
        assertEquals("202101212011", sdk.getSdkSubVersion());
        assertEquals(ChannelUtil.getSdkSubVersion(), sdk.getSdkSubVersion());
        assertEquals(1002, sdk.getTpUid());
        assertEquals(APP_ID, sdk.getAppId());
        assertEquals("p1", sdk.getPacketId());
        assertEquals("a1b2c3d4", sdk.getAndroidId());
        // Init stores the OAID that the phone's service answers, over the one kept before.
        String[] phoneOaid = new String[1];
        // The test reads phoneOaid right after this call, so it relies on the callback running
        // before InitSdk returns.
        MdidSdkHelper.InitSdk(activity, false, (isSupport, supplier) -> phoneOaid[0] = supplier.getOAID());
        assertFalse(phoneOaid[0].isEmpty());
        assertEquals(phoneOaid[0], sdk.getOAID());
    }

    @Test
    public void sdkUuidIsMadeOnceAndKeptAcrossRestart() throws Exception {
        String uuid = sdk.getSdkUUID();
        // 36 is the length of a UUID string with hyphens: 32 hex digits plus 4 hyphens.
        assertEquals(36, uuid.length());
        assertEquals(uuid, sdk.getSdkUUID());
        startHost(); // a new process: fresh SDK objects, the same app storage
        // A fresh instance gives the same value, so the UUID is read back from app storage, not
        // made again.
        assertEquals(uuid, DySdkImpl.getInstance().getSdkUUID());
    }

    @Test
    public void grantedPermissionAnswersAtOnce() {
        // Granted beforehand, so the callback runs before requestPermission returns and no page is
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final List<String> answers = new ArrayList<>();
        sdk.requestPermission(activity, ops(Manifest.permission.READ_PHONE_STATE), (p, granted) -> answers.add(p + "=" + granted));
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE + "=true"), answers);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(sdk.isPermissionGranted(activity, Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void askedPermissionsAnswerAfterThePageWhetherAllowedOrRefused() {
        final List<PermissionResult> answers = new ArrayList<>();
        sdk.requestPermissions(activity, Arrays.asList(ops(Manifest.permission.CAMERA),
                ops(Manifest.permission.READ_PHONE_STATE)), answers::addAll);
        // Nothing is answered until the permission page responds.
        assertTrue(answers.isEmpty());
        // The page is answered by granting only READ_PHONE_STATE, as the checks below show.
        Activity page = answerPermissionPage(activity, Manifest.permission.READ_PHONE_STATE);
        assertTrue(page.isFinishing());
        // Both answers come at once, in the order the permissions were asked.
        assertEquals(2, answers.size());
        assertEquals(Manifest.permission.CAMERA, answers.get(0).getPermission());
        assertFalse(answers.get(0).isGranted());
        assertEquals(Manifest.permission.READ_PHONE_STATE, answers.get(1).getPermission());
        assertTrue(answers.get(1).isGranted());
        // A refused permission stays ungranted afterwards.
        assertFalse(sdk.isPermissionGranted(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void guestSwitchFollowsInitDataAndAccountsHaveTheirForm() throws Exception {
        // Off by default; the init data of app "1002" turns it on.
        assertFalse(SdkFeatureFlags.isGuestAccountEnabled());
        assertNotNull(initApp("1002", "belbevo-test-key-1002"));
        assertTrue(SdkFeatureFlags.isGuestAccountEnabled());
        GuestAccount guest = SdkFeatureFlags.createGuestAccount();
        // "my" + 2 letters + the last 4 digits of the millisecond time + 2 letters; "my" + 8 digits.
        assertTrue(guest.getAccount(), guest.getAccount().matches("my[a-z]{2}\\d{4}[a-z]{2}"));
        assertTrue(guest.getPassword(), guest.getPassword().matches("my\\d{8}"));
        assertEquals(SdkFeatureFlags.STATUS_ACTIVE, guest.getStatus());
        // The test assumes two random 8-digit passwords never come out the same.
        assertNotEquals(guest.getPassword(), SdkFeatureFlags.createGuestAccount().getPassword());
    }
}
