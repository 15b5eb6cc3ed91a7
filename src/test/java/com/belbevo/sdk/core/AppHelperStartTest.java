/*
 * Both tests call AppHelper.init directly on the Robolectric application and handle process-wide
 * state around it. The crash test puts the previous default handler back afterwards, and the timer
 * test clears the timer singleton before init.
 */
package com.belbevo.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/** What AppHelper.init starts at process start: the crash handler and the foreground timer. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperStartTest {

    @Test
    public void uncaughtExceptionIsLoggedAndHandedToPreviousHandler() throws Exception {
        // Kept so the finally block can restore it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] handed = new Throwable[1];
        // Installed before init, so init finds it as the previous handler and passes crashes on to
        // it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed[0] = e);
        try {
            AppHelper.init(RuntimeEnvironment.getApplication());
            final RuntimeException crash = new RuntimeException("boom");
            // An exception thrown on a new thread goes to the default handler; join makes sure
            // that has run before the checks.
            Thread thread = new Thread(() -> { throw crash; });
            thread.start();
            thread.join();
            assertSame(crash, handed[0]);
            // The handler is expected to log at ERROR with the throwable attached, under this tag.
            ShadowLog.LogItem item = ShadowLog.getLogsForTag("BelbeVo_CrashHandler").get(0);
            assertEquals(Log.ERROR, item.type);
            assertSame(crash, item.throwable);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void foregroundTimeGrowsOnlyWhileAnActivityIsStarted() throws Exception {
        Field instance = ForegroundTimer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes init build a new timer that carries no time from earlier
        // tests.
        instance.set(null, null);
        AppHelper.init(RuntimeEnvironment.getApplication());
        ForegroundTimer timer = ForegroundTimer.getInstance();

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        long start = timer.getForegroundTime();
        // Three seconds of looper time pass with the first activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The second activity starts before the first stops, so one is always started; the total
        // is at least 3 + 2 = 5 s.
        first.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(timer.getForegroundTime() - start >= 5000);

        second.pause().stop();
        long stopped = timer.getForegroundTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // With no activity started, four more seconds add nothing.
        assertEquals(stopped, timer.getForegroundTime());
    }
}
