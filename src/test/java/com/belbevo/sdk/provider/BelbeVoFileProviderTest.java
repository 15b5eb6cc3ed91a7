/*
 * Checks that creating the provider sets AppHelper's context to the application. It also checks
 * that getUri maps a file under the files directory to a content uri with the "files" path, and
 * refuses a file outside the declared paths with IllegalArgumentException.
 */
package com.belbevo.sdk.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.belbevo.sdk.core.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BelbeVoFileProviderTest {

    @Test
    public void declaredProviderInitsAppHelperAndGivesUrisOnlyUnderItsPaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first, so the assertSame below proves that creating the provider set the
        // context.
        AppHelper.setContext(null);
        Robolectric.buildContentProvider(BelbeVoFileProvider.class).create();
        assertSame(app, AppHelper.getContext());

        File file = new File(app.getFilesDir(), "logs/a.txt");
        assertEquals("content://com.belbevo.sdk.belbevo.fileprovider/files/logs/a.txt",
                BelbeVoFileProvider.getUri(app, file).toString());
        try {
            BelbeVoFileProvider.getUri(app, new File("/belbevo-outside/a.txt"));
            throw new AssertionError("a file outside the declared paths got a uri");
        } catch (IllegalArgumentException expected) {
        }
    }
}
