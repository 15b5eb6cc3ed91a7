/*
 * Plays the user for ExampleHost under Robolectric. The one test builds the host through setup,
 * then loops until host.done is set or a minute of wall time passes; each pass advances the main
 * looper by 50 ms so posted SDK work and callbacks run, then answers whatever is showing: the
 * latest alert dialog, the login popup when the host has set pick, and a queued pay or permission
 * activity. Started activities are only recorded by Robolectric, so the loop builds those two
 * itself from the recorded intent.
 */
package com.belbevo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbevo.sdk.channel.TxPayActivity;
import com.belbevo.sdk.util.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Launches ExampleHost and keeps the main looper running until its commands have answered,
 * confirming each dialog the way a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    @Test
    public void run() throws Exception {
        // setup runs create, start and resume, so the init call in onCreate is made here.
        ActivityController<ExampleHost> controller = Robolectric.buildActivity(ExampleHost.class).setup();
        ExampleHost host = controller.get();
        long end = System.currentTimeMillis() + 60000;
        while (!host.done && System.currentTimeMillis() < end) {
            // Looper time moves only here, 50 ms per pass; for example the splash screen's default
            // 1500 ms delay needs 30 passes before it fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The user: reads each dialog and confirms it.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The latest dialog stays reported after it closes, so isShowing keeps a closed dialog
            // from being clicked again.
            if (dialog != null && dialog.isShowing()) {
                ExampleHost.print("dialog: " + shadowOf(dialog).getMessage());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // The user on the SDK's login picker: taps the platform the command line named.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The button id is looked up by name from pick, so a pick of "x" looks for
            // x_login_btn; clearing pick afterwards means one tap per login command.
            if (host.pick != null && popup != null && popup.isShowing()) {
                popup.getContentView().findViewById(host.getResources().getIdentifier(host.pick + "_login_btn", "id",
                        host.getPackageName())).performClick();
                host.pick = null;
            }
            // The user on the SDK's pay screen: reads it and confirms.
            Intent started = shadowOf(host).peekNextStartedActivity();
            if (started != null && TxPayActivity.class.getName().equals(started.getComponent().getClassName())) {
                Activity pay = Robolectric.buildActivity(TxPayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
                ExampleHost.print("pay screen: " + text(pay, "detail_name") + " " + text(pay, "detail_price") + ", balance "
                        + text(pay, "detail_balance") + ", " + text(pay, "confirm_pre") + text(pay, "confirm_money"));
                pay.findViewById(id(pay, "confirm")).performClick();
            }
            // The user on the SDK's permission page: allows what it asks for.
            if (started != null && PermissionActivity.class.getName().equals(started.getComponent().getClassName())) {
                Activity page = Robolectric.buildActivity(PermissionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
                ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
                // Takes the page's own started intent off its queue, since the grant and result
                // call below give the answer instead.
                shadowOf(page).getNextStartedActivity(); // the system's permission dialog, answered here
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported as granted.
                page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            Thread.sleep(20);
        }
        if (!host.done) {
            ExampleHost.print("timed out");
        }
        // Tears the host down so the remaining lifecycle calls also reach DySdkImpl.
        controller.pause().stop().destroy();
    }

    /**
     * Resolves pay-screen views by name, e.g. "confirm" becomes tx_supersdk_tx_pay_confirm in the
     * activity's package.
     */
    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier("tx_supersdk_tx_pay_" + name, "id", a.getPackageName());
    }

    private static String text(Activity a, String name) {
        return ((TextView) a.findViewById(id(a, name))).getText().toString();
    }
}
