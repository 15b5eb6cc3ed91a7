/*
 * Keeps at most one progress dialog for the whole SDK, tied to the activity that showed it; show
 * replaces a dialog owned by another activity, and hide drops the reference.
 */
package com.belbevo.sdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * 全局唯一的加载框：不可取消的透明对话框，中间一个转圈
 */
public class LoadingView {

    private static final LoadingView INSTANCE = new LoadingView();

    private Dialog dialog;

    public static LoadingView getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Showing again on the same activity while the dialog is visible does nothing; a different
        // activity closes the old dialog and opens a new one.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            return;
        }
        hide();
        dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the spinner visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            // Dismiss is skipped when the owner activity is finishing, but the reference is
            // dropped either way, so the next show starts fresh.
            if (dialog.isShowing() && !dialog.getOwnerActivity().isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
