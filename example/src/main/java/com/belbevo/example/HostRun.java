package com.belbevo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        ActivityController<ExampleHost> controller = Robolectric.buildActivity(ExampleHost.class).setup();
        ExampleHost host = controller.get();
        long end = System.currentTimeMillis() + 60000;
        while (!host.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The user: reads each dialog and confirms it.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                ExampleHost.print("dialog: " + shadowOf(dialog).getMessage());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            Thread.sleep(20);
        }
        if (!host.done) {
            ExampleHost.print("timed out");
        }
        controller.pause().stop().destroy();
    }
}
