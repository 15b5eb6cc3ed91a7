/*
 * Runs SDK calls from a space-separated command line taken from the host.args system property.
 * onCreate hands creation to DySdkImpl, needs at least three words and calls init with them; a
 * successful init starts the command chain at index 3. Each command in next either finishes at
 * once and recurses, or gives the SDK a listener whose callbacks call next with the index just
 * past its arguments, so commands run one after another and never overlap. pick, after and done
 * are the state shared between next, the login listener and HostRun, which taps the login picker
 * from pick and stops polling once done is set.
 */
package com.belbevo.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belbevo.sdk.bean.GuestAccount;
import com.belbevo.sdk.core.DySdkImpl;
import com.belbevo.sdk.core.SdkFeatureFlags;
import com.belbevo.sdk.open.CollectInfo;
import com.belbevo.sdk.open.ExitListener;
import com.belbevo.sdk.open.InitConfig;
import com.belbevo.sdk.open.InitListener;
import com.belbevo.sdk.open.InitResult;
import com.belbevo.sdk.open.LoginListener;
import com.belbevo.sdk.open.PayConfig;
import com.belbevo.sdk.open.PayListener;
import com.belbevo.sdk.open.PayResult;
import com.belbevo.sdk.open.UserInfo;
import com.belbevo.sdk.util.permission.IPermissionRequestCallback;
import com.belbevo.sdk.util.permission.PermissionOps;
import com.tencent.turingfd.sdk.ams.ad.ITuringDID;
import com.tencent.turingfd.sdk.ams.ad.TuringDIDConfig;
import com.tencent.turingfd.sdk.ams.ad.TuringDIDService;

/**
 * The example game: an Activity that does the host's part and no more. It forwards its lifecycle
 * to DySdkImpl, calls init with appId, signKey and packetId from the command line, then runs the
 * further commands, and prints each callback with its values.
 */
public class ExampleHost extends Activity {

    /** Set once the last command has answered. */
    public volatile boolean done;

    /**
     * Words of host.args split on runs of whitespace: indices 0 to 2 are appId, signKey and
     * packetId, and commands start at 3; for example "a k p ids" gives four words with one
     * command. An unset or blank property still yields one empty word, so the length check in
     * onCreate catches it.
     */
    private String[] args;

    /** The platform ("qq" or "wx") the user picks on the SDK's login picker; HostRun taps it. */
    public volatile String pick;

    /** Where the commands go on once the login listener answers. */
    private int after;

    /**
     * Serves both login and switch, since both commands set after before calling the SDK; switch
     * passes no listener itself, so its chain moves on only if one of these callbacks fires. Every
     * callback, failure and cancel included, resumes at after, so a failed login does not stop the
     * commands behind it.
     */
    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginSuccess(UserInfo u) {
            print("login onLoginSuccess: openId=" + u.getOpenId() + ", sign=" + u.getSign() + ", timestamp="
                    + u.getTimestamp() + ", areaId=" + u.getAreaId());
            next(after);
        }

        @Override
        public void onSwitchAccountSuccess(UserInfo u) {
            print("login onSwitchAccountSuccess: openId=" + u.getOpenId());
            next(after);
        }

        @Override
        public void onNoticeGameToSwitchAccount() {
            print("login onNoticeGameToSwitchAccount");
            next(after);
        }

        @Override
        public void onLoginCancel() {
            print("login onLoginCancel");
            next(after);
        }

        @Override
        public void onLoginFail(String error) {
            print("login onLoginFail: " + error);
            next(after);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = System.getProperty("host.args", "").trim().split("\\s+");
        // Forwarded before the argument check, so the SDK sees the creation even when the run ends
        // at the usage message.
        DySdkImpl.getInstance().onCreate(this);
        if (args.length < 3) {
            print("usage: appId signKey packetId [command ...]");
            done = true;
            return;
        }
        // The first three words go to InitConfig by position; only onSuccess starts the commands,
        // while onFail sets done so HostRun stops waiting.
        DySdkImpl.getInstance().init(this, new InitConfig(args[0], args[1], args[2]), new InitListener() {
            @Override
            public void onSuccess(InitResult result) {
                print("init onSuccess: appId=" + result.getAppId() + ", gameUrl=" + result.getGameUrl());
                // Index 3 is the first word after appId, signKey and packetId.
                next(3);
            }

            @Override
            public void onFail(String msg) {
                print("init onFail: " + msg);
                done = true;
            }
        });
    }

    /** Runs the command at index i of the command line; each command calls next(i + n) when answered. */
    void next(int i) {
        // Reaching the end, including when init succeeds with no commands at all, marks the run
        // finished.
        if (i >= args.length) {
            done = true;
            return;
        }
        // The device-id lookup answers synchronously, so the chain continues straight to the next
        // word.
        if ("turing".equals(args[i])) {
            // The device-id module, with the app id as its app key.
            TuringDIDService.init(TuringDIDConfig.newBuilder(this).appid(args[0]).build());
            ITuringDID did = TuringDIDService.getTuringDID(this);
            print("turing: errorCode=" + did.getErrorCode() + ", aidTicket=" + did.getAIDTicket() + ", taid=" + did.getTAID()
                    + ", taidTicket=" + did.getTAIDTicket() + ", version=" + TuringDIDService.getVersionInfo());
            next(i + 1);
            return;
        }
        // Needs a platform word after it; without one the guard fails and login falls through to
        // the unknown-command branch. For example login at index 3 with a platform at 4 sets pick
        // to that word and resumes at 5 once the listener answers.
        if ("login".equals(args[i]) && i + 1 < args.length) {
            pick = args[i + 1];
            after = i + 2;
            DySdkImpl.getInstance().login(this, loginListener);
            return;
        }
        if ("switch".equals(args[i])) {
            // switch takes no argument, so the chain resumes at the very next word.
            after = i + 1;
            DySdkImpl.getInstance().switchAccount(this);
            return;
        }
        // Needs three words: price, product and server id. For "pay 6 gem s1" starting at index 3,
        // price is "6", productName and productId are "gem", customInfo is "example-gem", and the
        // chain resumes at 7; quantity is always 1 and roleId always "role1". With fewer words,
        // the unknown-command branch skips only the word pay and reads the rest as commands.
        if ("pay".equals(args[i]) && i + 3 < args.length) {
            // Final so the anonymous listener can capture it; every pay callback resumes here.
            final int then = i + 4;
            PayConfig c = new PayConfig();
            c.setPrice(args[i + 1]);
            c.setQuantity(1);
            c.setProductName(args[i + 2]);
            c.setProductId(args[i + 2]);
            c.setServerId(args[i + 3]);
            c.setRoleId("role1");
            c.setCustomInfo("example-" + args[i + 2]);
            DySdkImpl.getInstance().pay(this, c, new PayListener() {
                @Override
                public void onFinished(PayResult r) {
                    print("pay onFinished: price=" + r.getPrice() + ", productId=" + r.getProductId() + ", customInfo=" + r.getCustomInfo());
                    next(then);
                }

                @Override
                public void onCancel() {
                    print("pay onCancel");
                    next(then);
                }

                @Override
                public void onFail(String error) {
                    print("pay onFail: " + error);
                    next(then);
                }
            });
            return;
        }
        // Synchronous: prints the SDK's identifiers and a guest account built by SdkFeatureFlags,
        // then moves on one word.
        if ("ids".equals(args[i])) {
            DySdkImpl sdk = DySdkImpl.getInstance();
            print("ids: versionCode=" + sdk.getSdkVersionCode() + ", versionName=" + sdk.getSdkVersionName() + ", subVersion="
                    + sdk.getSdkSubVersion() + ", tpUid=" + sdk.getTpUid() + ", appId=" + sdk.getAppId() + ", packetId="
                    + sdk.getPacketId() + ", oaid=" + sdk.getOAID() + ", androidId=" + sdk.getAndroidId() + ", sdkUUID=" + sdk.getSdkUUID());
            GuestAccount guest = SdkFeatureFlags.createGuestAccount();
            print("guest: enabled=" + SdkFeatureFlags.isGuestAccountEnabled() + ", account=" + guest.getAccount()
                    + ", password=" + guest.getPassword());
            next(i + 1);
            return;
        }
        // Takes the permission name as its one argument and resumes two words on when the SDK
        // reports the outcome.
        if ("permission".equals(args[i]) && i + 1 < args.length) {
            final int then = i + 2;
            DySdkImpl.getInstance().requestPermission(this, new PermissionOps(args[i + 1], null, null, null, true, false),
                    new IPermissionRequestCallback() {
                        @Override
                        public void onFinished(String permission, boolean granted) {
                            print("permission onFinished: " + permission + ", granted=" + granted);
                            next(then);
                        }
                    });
            return;
        }
        // Needs four words: server id, role id, role name and level; the server id also serves as
        // the server name. With no callback to wait for, it moves on five words at once.
        if ("role".equals(args[i]) && i + 4 < args.length) {
            // A role login report; the SDK gives the game no callback for it.
            DySdkImpl.getInstance().collectData(this, new CollectInfo().setEventType(CollectInfo.EVENT_ROLE_LOGIN)
                    .setServerId(args[i + 1]).setServerName(args[i + 1]).setRoleId(args[i + 2])
                    .setRoleName(args[i + 3]).setLevel(args[i + 4]));
            print("collectData: serverId=" + args[i + 1] + ", roleId=" + args[i + 2] + ", roleName=" + args[i + 3] + ", level=" + args[i + 4]);
            next(i + 5);
            return;
        }
        if ("exit".equals(args[i])) {
            // Both exit callbacks resume at the word after exit.
            final int then = i + 1;
            DySdkImpl.getInstance().showExit(this, new ExitListener() {
                @Override
                public void onShowGameExitDialog() {
                    print("exit onShowGameExitDialog");
                    next(then);
                }

                @Override
                public void onGameExit() {
                    print("exit onGameExit");
                    next(then);
                }
            });
            return;
        }
        // Skips one word only, so each argument of a malformed command is then read as a command
        // of its own.
        print("unknown command: " + args[i]);
        next(i + 1);
    }

    /**
     * Static so HostRun prints its own lines with the same [host] prefix.
     */
    static void print(String line) {
        System.out.println("[host] " + line);
    }

    /**
     * This and each override below call super first and then pass this Activity and the same
     * arguments to the matching DySdkImpl method.
     */
    @Override
    protected void onStart() {
        super.onStart();
        DySdkImpl.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DySdkImpl.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DySdkImpl.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DySdkImpl.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DySdkImpl.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DySdkImpl.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DySdkImpl.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DySdkImpl.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DySdkImpl.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DySdkImpl.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DySdkImpl.getInstance().onWindowFocusChanged(this, hasFocus);
    }
}
