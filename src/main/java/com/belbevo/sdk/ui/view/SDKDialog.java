/*
 * Builds AlertDialogs from a title, a message and one or two buttons. Every overload funnels into
 * builder, which sets the title and message and turns off cancel, so back and outside touches do
 * not close the dialog; only a button does. The shorter overloads pass a null title, and the
 * one-argument message form looks up its button text by resource name.
 */
package com.belbevo.sdk.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belbevo.sdk.ui.BelbevoResources;
import com.belbevo.sdk.util.ResourceUtil;

/**
 * SDK提示框（不可取消）。两个按钮时左边为取消位，右边为确认位
 */
public class SDKDialog {

    /**
     * 消息 + 确定按钮
     */
    public static void show(Activity activity, String msg, DialogInterface.OnClickListener listener) {
        // The button text comes from a resource name; if that resource is missing, ResourceUtil
        // returns the name itself as the label.
        show(activity, null, msg, ResourceUtil.getString(activity, BelbevoResources.Strings.SURE), listener);
    }

    public static void show(Activity activity, String msg, String btnText, DialogInterface.OnClickListener listener) {
        show(activity, null, msg, btnText, listener);
    }

    public static void show(Activity activity, String msg, String textLeft, DialogInterface.OnClickListener listenerLeft,
                            String textRight, DialogInterface.OnClickListener listenerRight) {
        show(activity, null, msg, textLeft, listenerLeft, textRight, listenerRight);
    }

    /**
     * 标题 + 消息 + 按钮
     */
    public static void show(Activity activity, CharSequence title, CharSequence msg, String btnText,
                            DialogInterface.OnClickListener listener) {
        builder(activity, msg, title).setPositiveButton(btnText, listener).show();
    }

    public static void show(Activity activity, CharSequence title, CharSequence msg, String textLeft,
                            DialogInterface.OnClickListener listenerLeft, String textRight,
                            DialogInterface.OnClickListener listenerRight) {
        // The left text goes to the negative button and the right text to the positive one,
        // following AlertDialog's placement.
        builder(activity, msg, title).setNegativeButton(textLeft, listenerLeft)
                .setPositiveButton(textRight, listenerRight).show();
    }

    private static AlertDialog.Builder builder(Activity activity, CharSequence msg, CharSequence title) {
        // The parameter order here is message then title, the reverse of the public overloads.
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false);
    }
}
