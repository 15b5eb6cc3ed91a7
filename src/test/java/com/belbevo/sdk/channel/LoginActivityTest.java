/*
 * Drives LoginActivity through its static starters from a host activity, then builds the page from
 * the captured intent, because Robolectric records a start rather than launching it. The tests
 * choose accounts from the switch dialog, set an area through the title, and read the result code
 * and extras. They check that an account chosen on success is shown by the next page, while a
 * choice made before cancelling is not.
 */
package com.belbevo.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * JUnit creates a fresh instance, and so a fresh host, for each test. The host's shadow
     * records each startActivityForResult so open can read it back.
     */
    private Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** 经startLogin/startSwitchAccount启动，返回打开的登录页 */
    private LoginActivity open(boolean switchAccount, int expectedRequestCode) {
        return open(switchAccount, expectedRequestCode, false);
    }

    /** 同上；recreated为true时页面先经历一次重建（如旋转屏幕） */
    private LoginActivity open(boolean switchAccount, int expectedRequestCode, boolean recreated) {
        if (switchAccount) {
            LoginActivity.startSwitchAccount(host, "ch1");
        } else {
            LoginActivity.startLogin(host, "ch1");
        }
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Login and account switch use different request codes, which is how the caller tells
        // their results apart.
        assertEquals(expectedRequestCode, started.requestCode);
        org.robolectric.android.controller.ActivityController<LoginActivity> page =
                Robolectric.buildActivity(LoginActivity.class, started.intent).setup();
        // recreate destroys and rebuilds the page, so the test sees it as it is after a
        // rotation-like restart.
        return recreated ? page.recreate().get() : page.get();
    }

    private <T> T view(Activity a, String name) {
        // Ids are looked up by resource name, and the unchecked cast lets each caller choose the
        // view type it expects.
        return (T) a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    @Test
    public void successReturnsChosenAccountAndAreaIdAndRemembersIt() {
        // With nothing stored yet, the page starts on account 000.
        LoginActivity page = open(false, LoginActivity.REQUEST_CODE_LOGIN);
        assertEquals("Account000", ((EditText) view(page, "belbevo_cp_account_et")).getText().toString());
        assertEquals("Psw000", ((EditText) view(page, "belbevo_cp_psw_et")).getText().toString());

        TextView title = view(page, "belbevo_cp_title_tv");
        // The first tap on the title opens nothing; only the second tap opens the area dialog.
        title.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        title.performClick();
        AlertDialog areaDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(areaDialog).getView()).setText("s9");
        areaDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the positive button's posted click so "s9" is set as the area before login.
        shadowOf(Looper.getMainLooper()).idle();

        ((Button) view(page, "belbevo_cp_switch_btn")).performClick();
        // Item 7 maps to Account007/Psw007 and uid "ch1-007", built from the channel, a dash and
        // the index as three digits.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        assertEquals("Psw007", ((EditText) view(page, "belbevo_cp_psw_et")).getText().toString());

        ((Button) view(page, "belbevo_cp_login_success_btn")).performClick();
        assertEquals(LoginActivity.RESULT_CODE_SUCCESS, shadowOf(page).getResultCode());
        Intent data = shadowOf(page).getResultIntent();
        AccountInfo info = (AccountInfo) data.getSerializableExtra(LoginActivity.KEY_ACCOUNT_INFO);
        assertEquals("ch1-007", info.getUid());
        assertEquals("Account007", info.getAccount());
        assertEquals("Psw007", info.getPsw());
        // The area set through the title comes back as a separate extra next to the account.
        assertEquals("s9", data.getStringExtra(LoginActivity.KEY_AREA_ID));

        LoginActivity next = open(true, LoginActivity.REQUEST_CODE_SWITCH_ACCOUNT);
        // The success stored Account007, so the next page, a switch this time, starts on it.
        assertEquals("Account007", ((EditText) view(next, "belbevo_cp_account_et")).getText().toString());
    }

    @Test
    public void cancelReturnsCancelAndKeepsStoredAccountAcrossRecreation() {
        LoginActivity page = open(true, LoginActivity.REQUEST_CODE_SWITCH_ACCOUNT, true);
        String stored = ((EditText) view(page, "belbevo_cp_account_et")).getText().toString();
        Button cancel = view(page, "belbevo_cp_login_cancel_btn");
        assertEquals("取消切换", cancel.getText().toString());
        // Back is ignored: the page stays open and no result is set this way.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        ((Button) view(page, "belbevo_cp_switch_btn")).performClick();
        // Item 3 is picked, then cancel is pressed; the cancel result carries no intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        cancel.performClick();
        assertEquals(LoginActivity.RESULT_CODE_CANCEL, shadowOf(page).getResultCode());
        assertNull(shadowOf(page).getResultIntent());

        LoginActivity next = open(false, LoginActivity.REQUEST_CODE_LOGIN, true);
        ((Button) view(next, "belbevo_cp_login_success_btn")).performClick();
        // Only the "ch1-" prefix is checked, because which account was stored depends on earlier
        // state.
        assertEquals("ch1-", ((AccountInfo) shadowOf(next).getResultIntent()
                .getSerializableExtra(LoginActivity.KEY_ACCOUNT_INFO)).getUid().substring(0, 4));
        // The next page shows the account stored before the cancel, so the cancelled pick of item
        // 3 was not saved.
        assertEquals(stored, ((EditText) view(next, "belbevo_cp_account_et")).getText().toString());
    }
}
