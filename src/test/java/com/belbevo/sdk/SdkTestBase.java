package com.belbevo.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.PopupWindow;

import com.belbevo.sdk.channel.TxPayActivity;
import com.belbevo.sdk.core.AppHelper;
import com.belbevo.sdk.core.DySdkImpl;
import com.belbevo.sdk.core.SdkCacheHolder;
import com.belbevo.sdk.open.InitConfig;
import com.belbevo.sdk.open.InitListener;
import com.belbevo.sdk.open.InitResult;
import com.belbevo.sdk.open.LoginListener;
import com.belbevo.sdk.open.PayConfig;
import com.belbevo.sdk.open.PayListener;
import com.belbevo.sdk.open.PayResult;
import com.belbevo.sdk.open.UserInfo;
import com.belbevo.stubs.SdkServerStub;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A game host as the example host joins the SDK: one Activity forwarding onCreate to
 * DySdkImpl.getInstance(), against the server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * initSdk succeeds with this pair. A different key is how a test makes init fail.
     */
    protected static final String APP_ID = "1001";
    protected static final String SIGN_KEY = "belbevo-test-key-1001";

    /** The stand-in's port: a free one per test JVM, so parallel builds on one machine don't clash. */
    private static int port;

    protected Activity activity;
    protected DySdkImpl sdk;

    /** What the game's LoginListener got, in order: the UserInfo, or "switched", "notice", "cancel", "fail:" + error. */
    protected final List<Object> loginEvents = new ArrayList<>();
    protected final LoginListener loginListener = new LoginListener() {
        public void onLoginSuccess(UserInfo u) { loginEvents.add(u); }
        public void onSwitchAccountSuccess(UserInfo u) { loginEvents.add("switched"); }
        public void onNoticeGameToSwitchAccount() { loginEvents.add("notice"); }
        public void onLoginCancel() { loginEvents.add("cancel"); }
        public void onLoginFail(String error) { loginEvents.add("fail:" + error); }
    };

    /** What the game's PayListener got, in order: the PayResult, "cancel", or the fail message. */
    protected final List<Object> payResults = new ArrayList<>();
    private final PayListener payListener = new PayListener() {
        public void onFinished(PayResult result) { payResults.add(result); }
        public void onCancel() { payResults.add("cancel"); }
        public void onFail(String error) { payResults.add(error); }
    };

    /** Starts the server stand-in and points the manifest's server settings at it. */
    public static void startServer() throws Exception {
        // The port is picked once per JVM and reused, so the URLs stay the same across tests. The
        // probe socket closes before the stub binds, so another process could take the port in
        // between.
        if (port == 0) {
            try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        SdkServerStub.start(port);
        // Set before every test, because Robolectric builds a fresh application per test and its
        // meta-data starts over.
        setMeta("BELBEVO_SERVER_URL", "http://127.0.0.1:" + port + "/");
        setMeta("TURING_DID_URL", "http://127.0.0.1:" + port + "/turing?mc=2");
    }

    @Before
    public void startHost() throws Exception {
        startServer();
        // Clears recorded YSDK calls, the DySdkImpl singleton and the stored context, so each test
        // gets a new instance and counts start at zero.
        YSDKApi.reset();
        Field instance = DySdkImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppHelper.setContext(null);
        // Loads the cache first, then clears the user, so no login carries over from an earlier
        // test.
        SdkCacheHolder.getInstance().load(RuntimeEnvironment.getApplication());
        SdkCacheHolder.getInstance().clearUser(RuntimeEnvironment.getApplication());
        // setup() drives the activity through create, start and resume before the SDK sees it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = DySdkImpl.getInstance();
        // This is the single YSDK onCreate that lifecycleReachesYsdk counts.
        sdk.onCreate(activity);
    }

    /** Sets an application meta-data value, as a game's manifest would. */
    protected static void setMeta(String name, String value) {
        // Writes into the package info Robolectric serves, so later
        // getApplicationInfo(GET_META_DATA) calls see the value. metaData must already be
        // non-null.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString(name, value);
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Limit is 10 s. Each pass runs 50 ms of main-looper time and then sleeps 20 ms, so other
        // threads can progress. With a condition of true, this only drains the looper once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Flushes tasks posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Inits with the given key and waits for the listener's answer; returns the result or null. */
    protected InitResult initSdk(String signKey) throws Exception {
        // One holder for either the result or the fail message, since the listener's methods need
        // an effectively final reference.
        final Object[] answer = new Object[1];
        sdk.init(activity, new InitConfig(APP_ID, signKey, "p1"), new InitListener() {
            @Override
            public void onSuccess(InitResult result) {
                answer[0] = result;
            }

            @Override
            public void onFail(String message) {
                answer[0] = message;
            }
        });
        // Also stops when an AlertDialog shows, because init may answer with a dialog instead of
        // the listener. A dialog left from earlier in the test ends the wait at once.
        await(() -> answer[0] != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        // A fail message or a dialog both give null.
        return answer[0] instanceof InitResult ? (InitResult) answer[0] : null;
    }

    /** Inits another app of the server stand-in (e.g. "1002") with its right key; returns the result. */
    protected InitResult initApp(String appId, String signKey) throws Exception {
        // onFail does nothing, so a failing init waits out the 10 s and fails on timeout.
        final InitResult[] answer = new InitResult[1];
        sdk.init(activity, new InitConfig(appId, signKey, "p1"), new InitListener() {
            @Override
            public void onSuccess(InitResult result) {
                answer[0] = result;
            }

            @Override
            public void onFail(String message) {
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Inits if not yet done, then logs in as the user does: the picker popup shows, the user picks the platform's
     * button ("qq" or "wx"; null stops at the picker), YSDK and the union login answer; returns the game's UserInfo.
     */
    protected UserInfo login(String platform) throws Exception {
        if (!sdk.isReady()) {
            assertNotNull(initSdk(SIGN_KEY));
        }
        // The picker counts as shown once the latest popup is a different object from the one
        // before login.
        PopupWindow before = popup();
        // Index of this login's first event, so older events don't end the wait.
        int count = loginEvents.size();
        sdk.login(activity, loginListener);
        await(() -> popup() != before);
        assertTrue(popup().isShowing());
        if (platform == null) {
            return null;
        }
        // Button ids follow "<platform>_login_btn", for example "qq_login_btn".
        popup().getContentView().findViewById(id(platform + "_login_btn")).performClick();
        await(() -> loginEvents.size() > count);
        assertTrue(sdk.isLoggedIn());
        // Throws ClassCastException if the first new event is a string such as "cancel" or
        // "fail:...".
        return (UserInfo) loginEvents.get(count);
    }

    /** The game pays for one "gem" (p-6) of role r1, with its own info "cp-42". */
    protected void pay(String price, String serverId) {
        PayConfig c = new PayConfig();
        c.setPrice(price);
        c.setQuantity(1);
        c.setProductName("gem");
        c.setProductId("p-6");
        c.setServerId(serverId);
        c.setRoleId("r1");
        c.setCustomInfo("cp-42");
        sdk.pay(activity, c, payListener);
    }

    /** Pays and waits for the server order and TxPayActivity. */
    protected TxPayActivity payScreen(String price) throws Exception {
        pay(price, "s1");
        // peek leaves the intent queued; getNext then takes it to build TxPayActivity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(TxPayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The popup window shown last. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A view id of the app's resources, by name. */
    protected static int id(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Answers 0 when no id of that name exists.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Waits for an AlertDialog (call ShadowAlertDialog.reset() first if one was shown before) and returns it. */
    protected static AlertDialog awaitDialog() throws Exception {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The user on the permission page that `from` started: allows the given permissions, refuses the rest. */
    protected static Activity answerPermissionPage(Activity from, String... allowed) {
        Activity page = Robolectric.buildActivity(com.belbevo.sdk.util.permission.PermissionActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Only the allowed permissions are granted before the results are read, so
        // checkSelfPermission reports each one as granted or denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(allowed);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // Taking this intent off the queue leaves later started activities of the page to the
        // caller.
        shadowOf(page).getNextStartedActivity(); // the system's permission dialog, answered here
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = page.checkSelfPermission(asked.requestedPermissions[i]);
        }
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        return page;
    }
}
