/*
 * Base for channel implementations of IChannel. It supplies context, UI-thread posting, toast,
 * loading and one- or two-button dialog helpers, each a direct call to ChannelUtil, and keeps no
 * state of its own.
 */
package com.belbevo.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.belbevo.sdk.channel.ChannelUtil;
import com.belbevo.sdk.channel.IChannel;

/**
 * 渠道SDK
 */
public abstract class SdkChannelBase implements IChannel {

    /**
     * The context comes from ChannelUtil, not from AppHelper as in BaseSdk.
     */
    protected Context getContext() {
        return ChannelUtil.getContext();
    }

    protected void runOnUiThread(Runnable task) {
        ChannelUtil.runOnUiThread(task);
    }

    protected void runOnUiThread(Runnable task, long delayMillis) {
        ChannelUtil.runOnUiThread(task, delayMillis);
    }

    protected void showToast(Context context, String message, boolean longDuration) {
        ChannelUtil.showToast(context, message, longDuration);
    }

    protected void showLoading(Activity activity) {
        // Passes null as ChannelUtil's second argument, and no overload here lets a caller set it.
        ChannelUtil.showLoading(activity, null);
    }

    protected void hideLoading() {
        ChannelUtil.hideLoading();
    }

    protected void showOneBtnDialog(Activity activity, String title, CharSequence content,
                               String btnName, DialogInterface.OnClickListener onClickListener) {
        ChannelUtil.showOneBtnDialog(activity, title, content, btnName, onClickListener);
    }

    protected void showTwoBtnDialog(Activity activity, String title, CharSequence content,
                                     String btnNameLeft, DialogInterface.OnClickListener onClickListenerLeft,
                                     String btnNameRight, DialogInterface.OnClickListener onClickListenerRight) {
        // Button labels and listeners pass straight through, left pair first, in the order
        // ChannelUtil.showTwoBtnDialog takes them.
        ChannelUtil.showTwoBtnDialog(activity, title, content, btnNameLeft, onClickListenerLeft, btnNameRight, onClickListenerRight);
    }

}
