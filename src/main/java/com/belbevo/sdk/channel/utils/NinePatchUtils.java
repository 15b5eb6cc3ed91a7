/*
 * Decodes a bitmap from an asset file.
 */
package com.belbevo.sdk.channel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class NinePatchUtils {

    /**
     * 从assets读取图片
     */
    public static Bitmap readFromAsset(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            // finally closes the stream even if decoding throws. A missing asset makes open throw
            // IOException to the caller.
            in.close();
        }
    }
}
