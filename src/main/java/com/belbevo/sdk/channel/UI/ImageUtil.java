/*
 * Converts dp to pixels by delegating to SizeUtils.dp2px.
 */
package com.belbevo.sdk.channel.UI;

import android.content.Context;

/**
 * 尺寸换算
 */
public class ImageUtil {

    public static int dip2px(Context context, float dp) {
        return SizeUtils.dp2px(context, dp);
    }
}
