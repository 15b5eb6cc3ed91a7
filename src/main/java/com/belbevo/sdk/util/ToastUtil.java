/*
 * Shows a short or long toast with the given text; like any Toast, it needs a thread with a
 * Looper.
 */
package com.belbevo.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    public static void show(Context context, String msg, boolean isLong) {
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
