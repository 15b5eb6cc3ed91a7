/*
 * Manages a single floating logo button added to the current activity's content view. show creates
 * the ImageView on first use or after the activity changes. hide only makes it GONE while keeping
 * it attached, and destroy detaches and drops it so the next show rebuilds it. Tapping opens a
 * two-item dialog whose chosen index goes to DySdkImpl.handleAccountAction.
 */
package com.belbevo.sdk.bubble;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbevo.sdk.core.DySdkImpl;
import com.belbevo.sdk.ui.BelbevoResources;
import com.belbevo.sdk.util.ResourceUtil;

/**
 * 悬浮球：登录后贴在游戏界面左侧，点击后可选择用户中心（0）或切换账号（1）
 */
public class FloatBubble {

    private static final FloatBubble INSTANCE = new FloatBubble();

    /**
     * Only one view exists at a time, tied to the activity that created it.
     */
    private ImageView bubble;

    public static FloatBubble getInstance() {
        return INSTANCE;
    }

    public void show(final Activity activity) {
        // A refusal hides any existing bubble but leaves it attached.
        if (activity == null || !DySdkImpl.getInstance().canShowBubble(activity)) {
            hide();
            return;
        }
        // A view lives in one activity's hierarchy, so a bubble from another activity is removed
        // and rebuilt here. Otherwise its click listener would also keep opening the menu on the
        // old activity.
        if (bubble != null && bubble.getContext() != activity) {
            destroy();
        }
        if (bubble == null) {
            bubble = new ImageView(activity);
            bubble.setImageResource(activity.getResources().getIdentifier(
                    BelbevoResources.Drawables.BUBBLE_LOGO_NORMAL, "drawable", activity.getPackageName()));
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(activity);
                }
            });
            // 48 dp is converted to pixels and truncated, e.g. 48 * 2.0 density = 96 px.
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(bubble, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        bubble.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (bubble != null) {
            bubble.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (bubble != null) {
            ViewGroup parent = (ViewGroup) bubble.getParent();
            if (parent != null) {
                parent.removeView(bubble);
            }
            bubble = null;
        }
    }

    private void showMenu(final Activity activity) {
        String[] items = {ResourceUtil.getString(activity, BelbevoResources.Strings.USER_CENTER),
                ResourceUtil.getString(activity, BelbevoResources.Strings.SWITCH_ACCOUNT)};
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DySdkImpl.getInstance().handleAccountAction(activity, which);
            }
        }).show();
    }
}
