/*
 * Publishes files as content URIs under an authority made of the app's package name plus a fixed
 * suffix, and initializes AppHelper with the provider's context when the provider is created.
 */
package com.belbevo.sdk.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.belbevo.sdk.core.AppHelper;

import java.io.File;

public class BelbeVoFileProvider extends FileProvider {

    private static final String AUTHORITY_SUFFIX = ".belbevo.fileprovider";

    public static Uri getUri(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when no provider is declared under this
        // exact authority or the file lies outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }

    @Override
    public boolean onCreate() {
        if (getContext() != null) {
            AppHelper.init(getContext());
        }
        return super.onCreate();
    }
}
