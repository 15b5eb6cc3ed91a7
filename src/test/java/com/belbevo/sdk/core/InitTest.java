package com.belbevo.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.sdk.open.InitConfig;
import com.belbevo.sdk.open.InitListener;
import com.belbevo.sdk.open.InitResult;
import com.belbevo.sdk.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class InitTest extends SdkTestBase {

    @Test
    public void initWithKnownAppAndKeySucceeds() throws Exception {
        InitResult result = initSdk(SIGN_KEY);
        assertNotNull(result);
        assertEquals(APP_ID, result.getAppId());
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
        assertTrue(fails.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !fails.isEmpty());
        assertEquals(ResourceUtil.getString(activity, "belbevo_error_tip_init_fail"), fails.get(0));
        assertFalse(sdk.isReady());
    }

    @Test
    public void retryFlagOffersReconnectWhichAsksAgain() throws Exception {
        setMeta(Constants.FeatureFlags.SHOW_INIT_FAIL_FLAG, "true");
        assertNull(initSdk("wrong-key"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ResourceUtil.getString(activity, "belbevo_reconnect"),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ShadowAlertDialog.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDialog();
        assertFalse(sdk.isReady());
    }
}
