/*
 * Connects a game's login, payment, lifecycle, role reporting and anti-addiction prompts to the
 * YSDK library, with optional GDTAction event logging. init fixes environment and zone; onCreate
 * reads manifest switches and starts YSDK, possibly after a phone-state permission request. A
 * login goes through a QQ or WX picker into YSDK, whose OnLoginNotify fills tencentLoginInfo and,
 * while doLogin is set, runs the union login that answers the game. A payment needs that login
 * info: it queries the balance, opens a pay page, then recharges the shortfall or submits the
 * result, with YSDK outcomes arriving in OnPayNotify. Shared fields hold one login and one payment
 * at a time.
 */
package com.belbevo.sdk.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.belbevo.sdk.channel.UI.LoadResources;
import com.belbevo.sdk.channel.UI.SizeUtils;
import com.belbevo.sdk.channel.UI.StringUtil;
import com.belbevo.sdk.channel.utils.JsonUtil;
import com.belbevo.sdk.channel.utils.NinePatchUtils;
import com.belbevo.sdk.channel.utils.ResourceUtils;
import com.belbevo.sdk.channel.utils.SPUtil;
import com.belbevo.sdk.open.BonusConfig;
import com.belbevo.sdk.open.Callback;
import com.belbevo.sdk.open.CollectInfo;
import com.belbevo.sdk.open.ExError;
import com.belbevo.sdk.open.ExitListener;
import com.belbevo.sdk.open.SimpleCallback;
import com.belbevo.sdk.util.permission.IPermissionRequestCallback;
import com.belbevo.sdk.util.permission.PermissionOps;
import com.qq.gdt.action.GDTAction;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel extends BaseChannel {

    /**
     * Holds the most recently constructed Channel; getInstance returns null until a constructor
     * has run, and a second construction replaces the first.
     */
    private static Channel instance;

    public Channel() {
        instance = this;
    }

    static Channel getInstance() {
        return instance;
    }

    private static final String TAG = Channel.class.getSimpleName();

    /**
     * Both default to the release values and initTencentEnv overwrites them. tencentPayEnv (0 or
     * 1) is sent with every balance query and result submission and is added into the union-login
     * platform code.
     */
    private String tencentEnv = "release";
    private int tencentPayEnv = 1;

    /**
     * Zone sent to the balance query and the result submission and, as text, to recharge. init
     * sets 1 for debug mode 0 and 2 otherwise.
     */
    private int zoneId = 2;

    /**
     * createAct comes from onCreate, loginAct from the latest login call and payAct from the
     * latest pay call; login and pay callbacks post their UI work on loginAct and payAct, which
     * stay null until login or pay has run.
     */
    private Activity createAct;
    private Activity loginAct;
    private Activity payAct;
    /**
     * Last queried balance, set to 0 when the query fails; TencentPayListener compares it with the
     * price to choose between a recharge and a direct submission.
     */
    public int balance = 0;
    /**
     * Set by OnLoginNotify on flag 0 and cleared by onCreate, switchAccount and every logout path;
     * while it is null, payments stop in getBalance and login shows the picker.
     */
    private TencentLoginInfo tencentLoginInfo = null;
    /**
     * One listener object reused for every pay page, so each page answers into whatever mPayConfig
     * and superPayListener hold at that moment.
     */
    private TencentPayListener tencentPayListener = new TencentPayListener();
    private ChannelPayConfig mPayConfig = null;
    /**
     * True from a login call until one of the wrapper callbacks fires; OnLoginNotify forwards a
     * success to the union login only while it is set, so a success that arrives with no pending
     * request is only stored.
     */
    boolean doLogin = false;
    boolean autoLogin = false;
    private boolean testAntiFlag = false;
    /**
     * Created only on the first login call and wrapping that call's callback; later login calls
     * keep this wrapper, so the first callback receives all later login results.
     */
    private ChannelLoginListener superLoginListener = null;
    private ChannelPayListener superPayListener;
    /**
     * Role create time in milliseconds as text, kept between collectData calls and updated only on
     * role-create and role-login events.
     */
    private String mStringCreateTime = "";
    private boolean isTypeTencent3 = false;         //是否开启TX3渠道控制， true 开启，false 常规版本。
    private boolean loginNewUI = false;             //登录界面UI选择。true：新UI，false: 老的UI。默认为false。
    private boolean realNameWindowListenFlag = true;//实名制窗口监听。 true：监听，false：不监听。默认true.
    /**
     * Becomes true when onCreate starts YSDK; until then onResume and onPause skip their YSDK
     * calls.
     */
    private boolean mPermissionSuccess = false;
    private boolean needReqPermission = false;      //请求权限配置
    /**
     * Set by both anti-addiction notifications; the real-name close hook compares it with
     * "xg_guset" to skip the logout and then resets it to empty.
     */
    private String mRuleFamily = "";                //记录当前防沉迷分类。

    static int type = 2;
    static int modal = 0;

    /**
     * Static so other classes in the package can reach them; each login call installs a new
     * tencentLoginListen and init installs a new tencentAntListen.
     */
    protected static TencentLoginPlatormKindListen tencentLoginListen = null;
    protected static TencentAntListen tencentAntListen = null;

    /**
     * OnLoginNotify stores every flag here, the generic failure path and the real-name close hook
     * reset it to 0, and login returns early while it equals 3103.
     */
    private int loginRetFlag = 0;                  //记录登录标志。

    /**
     * Static guard that is true while an anti-addiction dialog or popup is on screen;
     * executeInstruction drops further instructions until a dismiss handler clears it.
     */
    private static boolean mAntiAddictExecuteState = false;

    /**
     * Stored by init; the non-fixed branch of entryTxPay and tencentPayGameCoinsWithNum read its
     * rate and currency name, so init must run before a payment.
     */
    private ChannelInitConfig mInitConfig;

    /**
     * Returns the shared login wrapper, null before the first login call.
     */
    public ChannelLoginListener getSuperLoginListener() {
        return superLoginListener;
    }

    @Override
    public void init(Activity act, ChannelInitConfig initConfig, ChannelInitListener callback) {
        this.mInitConfig = initConfig;

        LoadResources.init(act);
        initTencentEnv(act);

        // Example: debug mode 0 gives zone 1; debug mode 1, or no config at all, gives zone 2.
        if (initConfig != null && initConfig.getDebugMode() == 0) {
            zoneId = 1;
        } else {
            zoneId = 2;
        }

        if (callback != null) {
            Log.i(TAG, "init onSuccess---");
            callback.onSuccess();
        }
        tencentAntListen = new TencentAntListen();

    }

    private void initTencentEnv(Context context) {
        // Only the exact meta value "0" selects the test environment with pay env 0; a missing
        // value or any other text, such as "1", gives release with pay env 1.
        String tencentEnvConfig = ManifestInfo.getMetaValue(context, "tencent_env");
        //这里的指为固定的字符串，不要设置为其它字符串。
        if (tencentEnvConfig != null && tencentEnvConfig.equals("0")) {
            tencentEnv = "test";
            tencentPayEnv = 0;
        } else {
            tencentEnv = "release";
            tencentPayEnv = 1;
        }
        Log.i(TAG, "tencent_env = " + tencentEnv);
    }

    private void initMetaData(Context context) {
        // Called from onCreate, so these switches hold their manifest values only after onCreate.
        // Each check is an exact string match: TX3, LOGIN_NEW_UI and the permission switch turn on
        // only for "true", while the real-name window hook stays on unless the value is exactly
        // "false". Missing values therefore give false, false, true and false.
        Log.i(TAG, "initMetaData-------- ");
        String tx3Config = ManifestInfo.getMetaValue(context, "TX3");
        Log.i(TAG, "typeTencent3 = " + tx3Config);
        if (tx3Config != null && tx3Config.equals("true")) {
            isTypeTencent3 = true;
        } else {
            isTypeTencent3 = false;
        }

        String loginUIConfig = ManifestInfo.getMetaValue(context, "LOGIN_NEW_UI");
        Log.i(TAG, "loginUIConfig = " + loginUIConfig);
        if (loginUIConfig != null && loginUIConfig.equals("true")) {
            loginNewUI = true;
        } else {
            loginNewUI = false;
        }

        String realNameWindow = ManifestInfo.getMetaValue(context, "REAL_NAME_WINDOW");
        Log.i(TAG, "realNameCB = " + realNameWindow);
        if (realNameWindow != null && realNameWindow.equals("false")) {
            realNameWindowListenFlag = false;
        } else {
            realNameWindowListenFlag = true;
        }
        Log.i(TAG, "realNameCallBackFlag = " + realNameWindowListenFlag);

        String reqPerms = ManifestInfo.getMetaValue(context, "EWAN_SUPERSDK_REQUEST_READ_PHONE_STATE");
        Log.i(TAG, "reqPerms = " + reqPerms);
        if (reqPerms != null && reqPerms.equals("true")) {
            needReqPermission = true;
        } else {
            needReqPermission = false;
        }
        Log.i(TAG, "needReqPermission = " + needReqPermission);

    }

    private void initTencent(Activity act) {
        // Starts YSDK with the activity and registers one YSDKCallback as user, crash-report and
        // anti-addiction listener; payment results use the separate callback passed to recharge.
        // The launch intent is handed to YSDK after the listeners are set, so notifications it
        // raises have a listener.
        Log.i(TAG, "initTencent----");
        YSDKApi.onCreate(act);
        YSDKCallback callback = new YSDKCallback(act);
        YSDKApi.setUserListener(callback);
        YSDKApi.setBuglyListener(callback);
        YSDKApi.setAntiAddictListener(callback);
        Log.d(TAG, "LoginPlatform is not Hall");
        YSDKApi.handleIntent(act.getIntent());
    }

    private void loginPopWindow(final Activity act) {
        // Picker used when LOGIN_NEW_UI is true: a 300 by 220 dp popup with QQ and WX buttons,
        // laid out from resources looked up by name. Each button closes the popup before calling
        // YSDKApi.login; the outcome arrives later in OnLoginNotify, not here.
        View contentView = View.inflate(act, ResourceUtils.getLayoutResourceId(act, "sp_tx_login_pop_window_layout"), null);
        int qqlogin = ResourceUtils.getIdResourceId(act, "qq_login_btn");
        int wxlogin = ResourceUtils.getIdResourceId(act, "wx_login_btn");
        Button qqLoginBtn = contentView.findViewById(qqlogin);
        Button wxLoginBtn = contentView.findViewById(wxlogin);
        int popWidth = SizeUtils.dp2px(act, 300);
        int popHeight = SizeUtils.dp2px(act, 220);
        final PopupWindow popupWindow = new PopupWindow(contentView, popWidth, popHeight);
        //设置PopupWindow可触摸
        popupWindow.setTouchable(true);
        //设置非PopupWindow区域不可触摸
        popupWindow.setOutsideTouchable(false);
        //设置popupWindow背景非null
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置按钮监听
        qqLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //立即弹出登录框
                YSDKApi.login(ePlatform.QQ);
            }
        });

        wxLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //立即弹出登录框
                YSDKApi.login(ePlatform.WX);
            }
        });
        //居中显示PopupWindow
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void login(final Activity act, final ChannelLoginListener callback) {
        // Starts or resumes a login. Order: remember the activity, build the wrapper once, install
        // the real-name close hook and the picker listener, set doLogin, then pick a path. Stored
        // login info with an openId goes straight to the union login; otherwise the picker opens
        // on the UI thread.
        Log.i(TAG, "login------");
        loginAct = act;
        autoLogin = false;
        if (superLoginListener == null) {
            // Each wrapper method clears doLogin before forwarding, so a later login notification
            // is only stored until login is called again; a null callback is tolerated.
            superLoginListener = new ChannelLoginListener() {
                @Override
                public void onLoginSuccess(ChannelUserData data) {
                    Log.i(TAG, "login callback on LoginSuccess");
                    doLogin = false;
                    if (callback != null) {
                        callback.onLoginSuccess(data);
                    }
                }

                @Override
                public void onLoginFail(String msg) {
                    Log.i(TAG, "login callback on LoginFail");
                    doLogin = false;
                    if (callback != null) {
                        callback.onLoginFail(msg);
                    }
                }

                @Override
                public void onLoginCancel() {
                    Log.i(TAG, "login callback on LoginCancel");
                    doLogin = false;
                    if (callback != null) {
                        callback.onLoginCancel();
                    }
                }

                @Override
                public void onSwitchAccountSuccess(ChannelUserData data) {
                    Log.i(TAG, "login callback on SwitchAccountSuccess");
                    doLogin = false;
                    if (callback != null) {
                        callback.onSwitchAccountSuccess(data);
                    }
                }

                @Override
                public void onNoticeGameToSwitchAccount() {
                    Log.i(TAG, "login callback on NoticeGameToSwitchAccount");
                    doLogin = false;
                    if (callback != null) {
                        callback.onNoticeGameToSwitchAccount();
                    }
                }
            };
        }
        // Replaced on every login call. It acts only when the REAL_NAME_WINDOW switch is on and a
        // login activity exists, and runs on that activity's UI thread. When the recorded rule
        // family is "xg_guset" it only clears it; otherwise it logs out, drops the login info and
        // flag, and reports a failure through the wrapper, which is non-null because it is built
        // above.
        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                if (realNameWindowListenFlag) {
                    Log.i(TAG, "Real name window close callback.");
                    if (loginAct != null) {
                        loginAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "window mRuleFamily:" + mRuleFamily);
                                if (mRuleFamily.equals("xg_guset")) {
                                    Log.i(TAG, "youke closed.");
                                    mRuleFamily = "";
                                } else {
                                    YSDKApi.logout();
                                    tencentLoginInfo = null;
                                    loginRetFlag = 0;
                                    Log.i(TAG, "Real name window close.");
                                    superLoginListener.onLoginFail("Real name window close.");
                                }
                            }
                        });
                    }
                }
            }
        });
        // Stored statically so code outside this instance can report the picker choice back into
        // this login.
        tencentLoginListen = new TencentThirdLoginListen();
        doLogin = true;
        // This only returns after the listener, the close hook and doLogin have been set. A later
        // login notification can therefore still complete this request. A failed login, as when
        // the real-name window is closed, clears the flag, so the next login shows the picker again.
        if (loginRetFlag == 3103) {
            Log.i(TAG, "Login youke return");
            return;
        }
        // Example: onCreate clears the info, so the first login after it opens the picker; a
        // success notification that arrives while no login is pending stores the info, and the
        // next login call then skips the picker and goes straight to the union login.
        if (tencentLoginInfo != null && tencentLoginInfo.openId != null) {
            Log.i(TAG, "auto login=====!!!");
            ewanUnionLogin(tencentLoginInfo);
        } else {
            Log.i(TAG, "normal login=====!!!");
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loginNewUI) {
                        loginPopWindow(act);
                    } else {
                        ThirdMSDKLoginActivity.launch(act);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(final Activity act) {
        // Resets login state for a fresh activity, reads the manifest switches, logs the GDT
        // START_APP action when enabled, then starts YSDK. Without the permission switch, or with
        // READ_PHONE_STATE already granted, YSDK starts at once; otherwise it starts in the
        // permission callback whatever the user answered, and YSDK lifecycle forwarding stays off
        // until that answer arrives.
        Log.i(TAG, "onCreate------" + "activity=" + act);
        doLogin = false;
        createAct = act;
        tencentLoginInfo = null;
        initMetaData(act);

        Log.i(TAG, "gdt_adv_plus=" + SpChannelApplication.gdtAdvEnabled);
        if (SpChannelApplication.gdtAdvEnabled) {
            //广点通激活
            GDTAction.logAction("START_APP");
        }

        Log.i(TAG, "oncreate user permiss in ");
        if (!needReqPermission) {
            Log.i(TAG, "oncreate user permiss kkkkkk");
            mPermissionSuccess = true;
            initTencent(act);
        } else {
            if (ChannelUtil.isPermissionGranted(act, Manifest.permission.READ_PHONE_STATE)) {
                Log.i(TAG, "oncreate user permiss 111111");
                mPermissionSuccess = true;
                Log.i(TAG, "mPermissionSuccess:" + mPermissionSuccess);
                initTencent(act);
            } else {
                Log.i(TAG, "oncreate user permiss 2222");
                ChannelUtil.requestPermission(act, new PermissionOps(Manifest.permission.READ_PHONE_STATE, null, null, null, false, false), new IPermissionRequestCallback() {
                    @Override
                    public void onFinished(String permission, boolean granted) {
                        Log.i(TAG, "oncreate user permiss: " + granted);
                        mPermissionSuccess = true;
                        initTencent(act);
                    }
                });
            }
        }
        Log.i(TAG, "oncreate user permiss out ");
    }

    @Override
    public void onStart(Activity act) {
        Log.i(TAG, "onStart------");
    }

    @Override
    public void onRestart(Activity act) {
        // Forwarded without the permission gate used by onResume and onPause.
        Log.i(TAG, "onRestart------");
        YSDKApi.onRestart(act);
    }

    @Override
    public void onResume(Activity act) {
        // START_APP is logged on every resume as well as in onCreate. The YSDK resume is skipped
        // until onCreate has started YSDK.
        Log.i(TAG, "onResume------");
        //广点通激活
        if (SpChannelApplication.gdtAdvEnabled) {
            Log.i(TAG, "onResume gdt adv upload");
            GDTAction.logAction("START_APP");
        }

        if (!mPermissionSuccess) {
            Log.i(TAG, "YSDK onResunme pass ------");
        } else {
            Log.i(TAG, "YSDK onResunme ------");
            YSDKApi.onResume(act);
        }
    }

    @Override
    public void onPause(Activity act) {
        // YSDK receives both its pause and its stop event here, since onStop below does not
        // forward; both are skipped until YSDK is started.
        Log.i(TAG, "onPause------");
        if (!mPermissionSuccess) {
            Log.i(TAG, "onPause pass ");
        } else {
            Log.i(TAG, "YSDK onPause------");
            YSDKApi.onPause(act);
            YSDKApi.onStop(act);
        }
    }

    @Override
    public void onStop(Activity act) {
        Log.i(TAG, "onStop------");
    }

    @Override
    public void onDestroy(Activity act) {
        // Forwarded without checking whether YSDK was started.
        Log.i(TAG, "onDestroy------");
        YSDKApi.onDestroy(act);
    }

    @Override
    public void releaseSDK(Activity act) {
        Log.i(TAG, "releaseSDK act:" + act);
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        // Only intents that carry extras are passed to YSDK. The extras are copied into a Bundle
        // just to read wx_token, which is logged only as a mask.
        Log.i(TAG, "onNewIntent------");
        Log.d(TAG, "LoginPlatform is not Hall");
        if (intent != null && intent.getExtras() != null) {
            Log.i(TAG, "Log ---- " + "intent =" + intent);
            Bundle bundle = new Bundle();
            bundle.putAll(intent.getExtras());
            String token = bundle.getString("wx_token");
            Log.i(TAG, "wx_token = " + (token != null ? "***" : null));
            YSDKApi.handleIntent(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(Activity act, boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged------");
    }

    @Override
    public void onSaveInstanceState(Activity act, Bundle bundle) {

    }

    @Override
    public void onActivityResult(Activity act, int requestCode,
                                 int resultCode, Intent data) {
        // Every result is forwarded to YSDK whatever its request code.
        Log.i(TAG, "onActivityResult------");
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult------");
    }

    @Override
    public boolean isSwitchAccountAvailable(Context context) {
        return true;
    }

    @Override
    public void switchAccount(final Activity act) {
        // On the UI thread: logs out of YSDK, drops the login info, ends the anti-addiction play
        // session, then asks the game to switch accounts. It starts no new login and leaves
        // loginRetFlag unchanged, so the game's next login call decides what happens.
        Log.i(TAG, "switchAccount--------------");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YSDKApi.logout();
                tencentLoginInfo = null;
                //通知防沉迷游戏结束
                YSDKApi.setAntiAddictGameEnd();
                if (superLoginListener != null) {
                    Log.i(TAG, "on Notice Game To SwitchAccount--------------");
                    superLoginListener.onNoticeGameToSwitchAccount();
                }
            }
        });
    }

    @Override
    public boolean isUserCenterAvailable(Context context) {
        // Reports a user center in every case, though showUserCenter acts only when the ATEQUAN
        // meta value is "true".
        Log.i(TAG, "isHasPlatform = false");
        return true;
    }

    @Override
    public void showUserCenter(Activity act) {
        // Opens the YSDK immersive icon feature "transform" when ATEQUAN is exactly "true"; any
        // other or missing value only logs.
        String aTeQuanConfig = ManifestInfo.getMetaValue(act, "ATEQUAN");
        Log.i(TAG, "aTeQuan = " + aTeQuanConfig);
        if (aTeQuanConfig != null && aTeQuanConfig.equals("true")) {
            Log.i(TAG, "entry aTeQuan！ ");
            ImmersiveIconApi.getInstance().performFeature("transform");
        } else {
            Log.i(TAG, "exit aTeQuan！");
        }
    }

    @Override
    public int getChannelId(Context context) {
        return 1002;
    }

    @Override
    public boolean isChannelSupportIDAuth(Context context) {
        //该渠道是否支持实名认证
        return false;
    }

    @Override
    public boolean enableSdkBubble(Context context) {
        return false;
    }

    @Override
    public boolean isBonusPointsEnabled(Context context) {
        return false;
    }

    @Override
    public void showBonusPoints(Activity activity, BonusConfig bonusConfig) {

    }

    @Override
    public void doChannelIDAuth(Context context, SimpleCallback<AuthResult> callback) {

    }

    @Override
    public void showExit(final Activity act, final ExitListener listener) {
        // Two-button dialog: the first button, labelled cancel, dismisses and calls
        // callbackOnShowGameExitDialog; the second, labelled exit, dismisses, ends the
        // anti-addiction play session and then calls callbackGameExit, so the session end is sent
        // before the game hears about the exit.
        showTwoBtnDialog(act, "退出游戏", "您确定要退出游戏吗?", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callbackOnShowGameExitDialog(listener);
            }
        }, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Log.i(TAG, "exit ---------- ");
                //通知防沉迷游戏结束
                YSDKApi.setAntiAddictGameEnd();
                callbackGameExit(listener);
            }
        });
    }

    @Override
    public long getChannelSdkVersionCode(Context context) {
        // Numeric form of the version name below: "1.6.8" pairs with 168.
        return Long.parseLong("168");
    }

    @Override
    public String getChannelSdkVersionName(Context context) {
        return "1.6.8";
    }

    @Override
    public String getChannelName(Context context) {
        return "tencent-Y";
    }

    @Override
    public String getChannelPayExtra(Activity activity, ChannelPayConfig channelPayInfo) {
        return null;
    }

    @Override
    public String getChannelPacketIdFileName(Context context) {
        return null;
    }

    @Override
    public boolean isReadChannelPacketIdFromFile(Context context) {
        return false;
    }

    @Override
    public boolean needMoreGameInfo(Context context) {
        return true;
    }

    @Override
    public void commonApi1(Context context, Object... args) {
    }

    @Override
    public void commonApi2(Context context, Object... args) {
    }

    @Override
    public Object commonApi3(Context context, Object... args) {
        return null;
    }

    @Override
    public Object commonApi4(Context context, Object... args) {
        return null;
    }

    @Override
    public <T> void commonApi5(Context context, SimpleCallback<T> callback, Object... args) {
    }

    @Override
    public <T> void commonApi6(Context context, Callback<T> callback, Object... args) {
    }

    @Override
    public void pay(Activity act, ChannelPayConfig payConfig, ChannelPayListener callback) {
        // Entry point for a purchase. The config, listener and activity go into fields because the
        // pay page and YSDK answer later through shared listeners; a second pay call before the
        // first ends replaces them. The chain is getBalance, entryTxPay, the pay page,
        // TencentPayListener, then either recharge with OnPayNotify or a direct result submission.
        Log.i(TAG, "pay ===========");
        Log.i(TAG, "Price =" + payConfig.getPrice());
        Log.i(TAG, "ProductName =" + payConfig.getProductName());
        Log.i(TAG, "ProductNumber =" + payConfig.getQuantity());
        this.mPayConfig = payConfig;
        this.superPayListener = callback;
        this.payAct = act;
        // isFixed is true here, so the pay page shows the product name and quantity rather than
        // the configured currency.
        getBalance(act, payConfig, payConfig.getSdkOrder(), true, callback);
    }

    private void entryTxPay(Activity act, int balance, ChannelPayConfig channelPayConfig, boolean isFixed) {
        // Builds the texts for the pay page and opens it with tencentPayListener. Fixed: the
        // product name, and goods holds the quantity only above one, so quantity 3 gives "3" and
        // quantity 1 gives "". Not fixed: the configured currency name, and goods is the integer
        // price times the rate, so price 6 at rate 10 gives "60".
        Log.i(TAG, "entryTxPay balance = " + balance);
        String productName = "";
        String goods = "";
        if (isFixed) {
            productName = channelPayConfig.getProductName();
            if ((int) channelPayConfig.getQuantity() > 1) {
                goods = "" + (int) channelPayConfig.getQuantity();
            }
        } else {
            productName = mInitConfig.getCurrencyName();
            goods = "" + ChannelMathUtil.stringToInt(channelPayConfig.getPrice()) * mInitConfig.getRate();
        }
        Log.i(TAG, "entryTxPay productName:" + productName);
        Log.i(TAG, "entryTxPay goods:" + goods);
        TxPayActivity.launch(act, "" + balance, "" + channelPayConfig.getPrice(), goods, productName, tencentPayListener);
    }

    public void getBalance(Activity act, ChannelPayConfig channelPayConfig, String cpOrder, final boolean isFixed, ChannelPayListener callback) {
        // First step of a payment. pfKey, payToken, accessToken and pf must all be present,
        // otherwise the callback gets "支付失败1" and nothing else happens; openId is not checked. The
        // balance query answers asynchronously: success parses the balance as an integer, an error
        // uses 0, and both continue into the pay page, so a failed query does not stop the
        // payment.
        Log.i(TAG, "getBanlance....");
        if (getTencentLoginInfo() == null || getTencentLoginInfo().getPfKey() == null || getTencentLoginInfo().getPayToken() == null || getTencentLoginInfo().getAccessToken() == null || getTencentLoginInfo().getPf() == null) {
            if (getTencentLoginInfo() != null) {
                Log.i(TAG, "getPfkey() = " + (getTencentLoginInfo().getPfKey() != null ? "***" : null));
                Log.i(TAG, "getPaytoke() = " + (getTencentLoginInfo().getPayToken() != null ? "***" : null));
                Log.i(TAG, "getAccesstoken() = " + (getTencentLoginInfo().getAccessToken() != null ? "***" : null));
                Log.i(TAG, "getPf() = " + getTencentLoginInfo().getPf());
            }
            if (callback != null) {
                callback.onFail("支付失败1");
            }
            // 登录信息不完整，不再继续支付
            return;
        }
        String openId = getTencentLoginInfo().getOpenId();
        String pf = getTencentLoginInfo().getPf();
        String pfKey = getTencentLoginInfo().getPfKey();
        String payToken = getTencentLoginInfo().getPayToken();
        String accessToken = getTencentLoginInfo().getAccessToken();
        int openPlatform = getTencentLoginInfo().getPlatform();
        final Activity mActivity = act;
        final ChannelPayConfig mChannelPayConfig = channelPayConfig;
        ChannelUtil.queryTxBalance(tencentPayEnv, openPlatform, zoneId,
                openId,
                pf,
                pfKey,
                payToken,
                accessToken,
                null,
                new Callback<TxBalance>() {
                    @Override
                    public void onSuccess(TxBalance txBalance) {
                        Log.i(TAG, "onSuccess balance = " + txBalance.getBalance());
                        balance = Integer.parseInt(txBalance.getBalance());
                        entryTxPay(mActivity, balance, mChannelPayConfig, isFixed);
                    }

                    @Override
                    public void onError(ExError error) {
                        Log.i(TAG, "onFail errorCode = " + error.getCode());
                        Log.i(TAG, "msg = " + error.getMsg());
                        balance = 0;
                        entryTxPay(mActivity, balance, mChannelPayConfig, isFixed);
                    }
                });
    }

    /**
     * Receives the pay page choice: 0 cancels through the pay listener, 1 continues the payment,
     * and any other value is ignored.
     */
    class TencentPayListener implements TencentPayActListener {
        @Override
        public void callback(int choice) {
            Log.i(TAG, "PayAct type = " + choice);
            switch (choice) {
                case 0:
                    if (superPayListener != null) {
                        superPayListener.onCancel();
                    }
                    break;
                case 1:
                    Log.i(TAG, "balance = " + balance);
                    if (mPayConfig != null) {
                        Log.i(TAG, "mPayInfo.getPrice() = " + mPayConfig.getPrice());
                    }
                    int tencentPrice = 0;
                    /**
                     * 如果是通过渠道配置的汇率的计算为游戏币，此处精度必须为整型。
                     */
                    tencentPrice = ChannelMathUtil.stringToInt(mPayConfig.getPrice());
                    Log.i(TAG, "yu e :" + tencentPrice);
                    // Example with price 60: a balance of 20 is short by 40, so
                    // tencentPayGameCoinsWithNum recharges 40, which it scales to 400; a balance
                    // of 80 covers the price and the result is submitted at once with -1 in place
                    // of a pay channel.
                    if (balance < tencentPrice) {
                        Log.i(TAG, "do tencentPaypay GameCoinsWithNum ===== ");
                        tencentPayGameCoinsWithNum(payAct, tencentPrice - balance,
                                mPayConfig,
                                mPayConfig.getSdkOrder(),
                                false,
                                superPayListener);
                    } else {
                        Log.i(TAG, "uploadPayResult ===== ");
                        uploadPayResult(-1);
                    }
                    break;
            }
        }
    }

    private void uploadPayResult(int saveNum) {
        // Submits the finished order using the stored login info and pay config, so both must
        // still be set. saveNum is passed through as is: -1 from the covered-balance path, the
        // YSDK pay channel from OnPayNotify. Success and error both end in onFinished on payAct's
        // UI thread, so onFinished alone does not tell which happened.
        int saveValue = saveNum;
        Log.i(TAG, "uploadPayResult ----------");
        ChannelUtil.submitTxPayResult(tencentPayEnv,
                tencentLoginInfo.getPlatform(),
                zoneId,
                tencentLoginInfo.getOpenId(),
                tencentLoginInfo.getPf(),
                tencentLoginInfo.getPfKey(),
                tencentLoginInfo.getPayToken(),
                tencentLoginInfo.getAccessToken(),
                mPayConfig.getSdkOrder(),
                mPayConfig.getPrice(),
                saveValue,
                null,
                new Callback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.i(TAG, "submitTxPayResult onSuccess --- ");
                        // Example: price 6 is sent as value 600; a JSON error only prints its
                        // trace, and the action is then logged without a value.
                        if (SpChannelApplication.gdtAdvEnabled) {
                            Log.i(TAG, "on pay tx ads upload");
                            JSONObject action_param = new JSONObject();
                            try {
                                // 货币单位为分
                                action_param.put("value", ChannelMathUtil.stringToInt(mPayConfig.getPrice()) * 100);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.i(TAG, "pay upload price:" + mPayConfig.getPrice());
                            //广点通支付
                            GDTAction.logAction("PURCHASE", action_param);
                        }

                        payAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (superPayListener != null) {
                                    superPayListener.onFinished();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(ExError error) {
                        Log.i(TAG, "PayResult onFail errorCode = " + error.getCode());
                        Log.i(TAG, "PayResult onFail msg = " + error.getMsg());
                        payAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (superPayListener != null) {
                                    superPayListener.onFinished();
                                }
                            }
                        });
                    }
                });
    }

    private void tencentPayGameCoinsWithNum(final Activity act, int number, final ChannelPayConfig channelPayConfig, String cpOrder, boolean isFixed, final ChannelPayListener callback) {
        // Starts a YSDK recharge of number units, but only when login info exists; otherwise it
        // returns without calling the callback. The amount is scaled by ten before sending, so a
        // shortfall of 40 is sent as "400". The recharge runs on the UI thread with the asset icon
        // as PNG bytes, the zone as text and a new YSDKCallback, so its result reaches
        // OnPayNotify; any exception goes to callback.onFail instead.
        Log.i(TAG, "tencentPaypay -------start-----");
        Log.i(TAG, "isFixed = " + isFixed);
        Log.i(TAG, "getPrice = " + channelPayConfig.getPrice());
        Log.i(TAG, "getProductName = " + channelPayConfig.getProductName());
        Log.i(TAG, "getServerId = " + channelPayConfig.getServerId());
        if (tencentLoginInfo != null) {
            int tencentPrice = 0;
            if (isFixed) {
                tencentPrice = (int) channelPayConfig.getQuantity();
                channelPayConfig.getProductName();
            } else {
                tencentPrice = ChannelMathUtil.stringToInt(channelPayConfig.getPrice());
                int changeRate = mInitConfig.getRate();
                String currencyName = mInitConfig.getCurrencyName();
            }
            //币换算成整10s，这里如果需要其它配置请自行处理。
            number = number * 10;

            Log.i(TAG, "TencentServer requestOrder onSuccess=========");
            Log.i(TAG, "mInitConfig.getRate : " + mInitConfig.getRate());
            Log.i(TAG, "price :" + number);
            final int price = number;
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "pay test  00000 ");
                    try {
                        Bitmap bmp = NinePatchUtils.readFromAsset(act, "tencent_icon.png");

                        String payMeta = "ysdkExt";
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value has no effect; the bytes serve
                        // only as the icon handed to recharge.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                        byte[] saveBitmap = output.toByteArray();
                        String saveString = price + "";
                        String userZone = zoneId + "";
                        Log.i(TAG, "zoneId = " + zoneId);
                        Log.i(TAG, "saveValue = " + saveString);
                        YSDKApi.recharge(userZone, saveString, false, saveBitmap, payMeta, new YSDKCallback(act));

                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.i(TAG, "tencentPaypay fail RemoteException -----");
                        callback.onFail("tencentPaypay fail RemoteException -----1");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "tencentPaypay fail Exception -----");
                        callback.onFail("tencentPaypay fail RemoteException -----2");
                    }
                }
            });
        }
    }

    public interface TencentPayActListener {
        /**
         * Callback from the pay page; TencentPayListener defines what each choice value means.
         */
        void callback(int choice);
    }

    @Override
    public void collectData(Activity act, CollectInfo info) {
        // Reports role data to YSDK. The create time comes from extra params only on role-create
        // or role-login events and is kept for later events; it is parsed as milliseconds and
        // divided by 1000, so "5000" becomes 5. An empty, missing or non-numeric value gives 0,
        // since Long.parseLong rejects null and empty text with NumberFormatException. The level
        // is parsed without such a guard, so it must be decimal text.
        Log.i(TAG, "collectData ---- ");
        Log.i(TAG, "CollectInfo DataType = " + info.getEventType());
        Log.i(TAG, "CollectInfo Serverid = " + info.getServerId());
        Log.i(TAG, "CollectInfo ServerName = " + info.getServerName());
        Log.i(TAG, "CollectInfo RoleId = " + info.getRoleId());
        Log.i(TAG, "CollectInfo Rolename = " + info.getRoleName());
        Log.i(TAG, "CollectInfo RoleLevel = " + info.getLevel());

        Log.i(TAG, "CollectInfo getExtraParams = " + info.getExtraParams());

        if (info.getEventType() == CollectInfo.EVENT_ROLE_CREATE
                || info.getEventType() == CollectInfo.EVENT_ROLE_LOGIN) {
            mStringCreateTime = info.getExtraParams().get(CollectInfo.KEY_ROLE_CREATE_TIME);
        }
        Log.i(TAG, "StringCTime :" + mStringCreateTime);
        long createTime = 0;
        try {
            // 角色创建时间，单位秒
            createTime = Long.parseLong(mStringCreateTime) / 1000;
        } catch (NumberFormatException e) {
            Log.i(TAG, "long parse errr:" + e);
            createTime = 0;
        }

        Log.i(TAG, "createtime：" + createTime);

        Log.i(TAG, "YSDK Collect Data.");
        YSDKApi.reportGameRoleInfo(info.getServerId(),
                info.getServerName(),
                info.getRoleId(),
                info.getRoleName(),
                createTime,
                Long.parseLong(info.getLevel()),
                -1,
                null);
    }

    /**
     * One instance is registered in initTencent for user, crash-report and anti-addiction events,
     * and tencentPayGameCoinsWithNum creates one per recharge for pay events; all instances read
     * and write the outer Channel's fields, so they share one login and pay state.
     */
    public class YSDKCallback implements UserListener, BuglyListener, PayListener, AntiAddictListener {

        public Activity mainActivity;

        public YSDKCallback(final Activity activity) {
            mainActivity = activity;
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {

            // Handles wake-up flags: 3302 is ignored, 3303 is only logged, and 3301 or any other
            // flag forces switchAccount, but only when a login wrapper and a login activity
            // already exist.
            Log.d(TAG, "called OnWakeupNotify!!!!!");
            Log.d(TAG, ret.toString() + ":flag:" + ret.flag);
            Log.d(TAG, ret.toString() + "msg:" + ret.msg);
            Log.d(TAG, ret.toString() + "platform:" + ret.platform);
            if (3302 != ret.flag) {
                if (ret.flag == 3303) {
                    Log.d(TAG, "diff account");
                } else if (ret.flag == 3301) {
                    Log.d(TAG, "need login");
                    if (superLoginListener != null && loginAct != null) {
                        Log.d(TAG, "need login  to switch account");
                        switchAccount(loginAct);
                    }
                } else {
                    Log.d(TAG, "logout");
                    if (superLoginListener != null && loginAct != null) {
                        Log.d(TAG, "need login  to switch account");
                        switchAccount(loginAct);
                    }
                }
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {
            Log.d(TAG, "OnRelationNotify" + ret.toString());
        }

        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // Central login result handler. Flag 0 stores the tokens and, if a login is pending,
            // starts the union login. Named failure flags have their own handling below, and every
            // other flag ends as a failure. The flag is recorded before branching so the next
            // login call can see it.
            Log.d(TAG, "login notify called");
            Log.d(TAG, "ret.flag" + ret.flag);
            Log.i(TAG, "ret.flag= " + ret.flag);
            Log.i(TAG, "ret.platform= " + ret.platform);
            Log.i(TAG, "ret.open_id= " + ret.open_id);
            Log.i(TAG, "ret.pf= " + ret.pf);
            Log.i(TAG, "ret.pf_key= " + (ret.pf_key != null ? "***" : null));
            Log.i(TAG, "loginAct=" + loginAct);
            Log.i(TAG, "createAct=" + createAct);
            // The last login flag is kept. login() returns early while it equals 3103, so a new
            // login attempt does nothing until another notification replaces the flag or the
            // login fails.
            loginRetFlag = ret.flag;
            Log.i(TAG, "loginRetFlag:" + loginRetFlag);
            int flag = ret.flag;
            if (flag == 0) {
                String openId = ret.open_id;
                String pf = ret.pf;
                String pfKey = ret.pf_key;
                int platform = ret.platform;
                String accessToken = ret.getAccessToken();
                String payToken = ret.getPayToken();
                Log.i(TAG, "login sucess--------");
                Log.i(TAG, "platform = " + platform);
                Log.i(TAG, "PLATFORM_ID_QQ = 1");
                Log.i(TAG, "PLATFORM_ID_WX = 2");
                Log.i(TAG, "pf = " + pf);
                Log.i(TAG, "pfKey = " + (pfKey != null ? "***" : null));
                Log.i(TAG, "openId = " + openId);

                Log.i(TAG, "openId = " + openId);
                Log.i(TAG, "payToken = " + (payToken != null ? "***" : null));
                Log.i(TAG, "accessToken = " + (accessToken != null ? "***" : null));
                Log.i(TAG, "accessTokenExpire = " + 0L);
                Log.i(TAG, "accessTokenExpire = " + (payToken != null ? "***" : null));
                Log.i(TAG, "wxRefreshToken = " + (accessToken != null ? "***" : null));
                Log.i(TAG, "wxRefreshTokenExpire = " + 0L);

                // The existing object is reused, so only the fields set below change; expiresIn
                // and the other fields read only from JSON keep their earlier values.
                if (tencentLoginInfo == null) {
                    Log.i(TAG, "new tencentlogininfo !!! ");
                    tencentLoginInfo = new TencentLoginInfo();
                }

                tencentLoginInfo.openId = openId;
                tencentLoginInfo.accessToken = accessToken;
                tencentLoginInfo.pf = pf;
                tencentLoginInfo.pfKey = pfKey;
                tencentLoginInfo.payToken = payToken;
                tencentLoginInfo.wxRefreshToken = accessToken;
                tencentLoginInfo.loginPlatform = platform;
                // The pay platform swaps the login platform: login 2 gives pay 1 and login 1 gives
                // pay 2. Any other value leaves the previous pay platform, 0 for a new object.
                if (platform == 2) {
                    tencentLoginInfo.platform = 1;
                } else if (platform == 1) {
                    tencentLoginInfo.platform = 2;
                }

                Log.i(TAG, "pay platform = " + tencentLoginInfo.platform);
                Log.i(TAG, "doLogin = " + doLogin);
                Log.i(TAG, "superLoginListener = " + superLoginListener);
                // With no pending login, for example after the wrapper already fired, the info is
                // only stored and a later login call uses it through its auto path.
                if (doLogin && superLoginListener != null) {
                    Log.i(TAG, "normal login goto union login ");
                    ewanUnionLogin(tencentLoginInfo);
                }
                return;
            }
            switch (flag) {
                // Both flags count as a user cancel: logout, dropped info and onLoginCancel on the
                // UI thread. Nothing is reported when no login activity exists, and loginRetFlag
                // keeps the flag.
                case 1001:
                case 2002:
                    Log.i(TAG, "user cancel---");
                    if (loginAct == null) {
                        return;
                    }
                    loginAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YSDKApi.logout();
                            tencentLoginInfo = null;
                            if (superLoginListener != null) {
                                superLoginListener.onLoginCancel();
                            }
                        }
                    });
                    return;
                // These two flags show a toast and report the same text as a failure, without
                // logging out of YSDK; nothing happens when no login activity exists.
                case 1004:
                    if (loginAct != null) {
                        loginAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(loginAct, "手机未安装手Q，请安装后重试", Toast.LENGTH_SHORT).show();
                                tencentLoginInfo = null;
                                if (superLoginListener != null) {
                                    superLoginListener.onLoginFail("手机未安装手Q，请安装后重试");
                                }
                            }
                        });
                    }
                    return;
                case 2000:
                    if (loginAct != null) {
                        loginAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(loginAct, "手机未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
                                tencentLoginInfo = null;
                                if (superLoginListener != null) {
                                    superLoginListener.onLoginFail("手机未安装微信，请安装后重试");
                                }
                            }
                        });
                    }
                    return;
                // Flag 3105 logs out and asks the game to switch accounts instead of reporting a
                // failure; it relies on login having run, since both the login activity and the
                // wrapper are used.
                case 3105:
                    Log.i(TAG, "youke ...");
                    if (loginAct != null) {
                        loginAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "游客模式需要返回登录。");
                                YSDKApi.logout();
                                tencentLoginInfo = null;
                                superLoginListener.onNoticeGameToSwitchAccount();
                            }
                        });
                    }
                    return;
                case 3103:
                    // With the real-name hook on, flag 3103 waits and the close hook ends the
                    // attempt later. With the hook off it falls through to the generic failure
                    // below, which resets the flag to 0.
                    if (realNameWindowListenFlag) {
                        Log.d(TAG, "Login NeedRegisterRealName break.");
                        return;
                    }
                    Log.d(TAG, ret.toString());
                    break;
                // These flags only get a log line before the generic failure, the same as the
                // default case.
                case 1002:
                case 1003:
                case 1005:
                case 2001:
                case 2004:
                case 3100:
                    Log.d(TAG, ret.toString());
                    break;
                default:
                    break;
            }
            // Every flag not handled above ends as a login failure: logout, cleared info and login
            // flag, then onLoginFail with the SDK message.
            String msg = ret.msg;
            Log.i(TAG, "login error : ret=" + ret.flag + " msg=" + ret.msg);
            if (loginAct != null) {
                loginAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YSDKApi.logout();
                        tencentLoginInfo = null;
                        loginRetFlag = 0;
                        if (superLoginListener != null) {
                            superLoginListener.onLoginFail(msg);
                        }
                    }
                });
            }
        }

        @Override
        public String OnCrashExtMessageNotify() {
            // Extra text attached to crash reports: a fixed sentence plus the current local time
            // as yyyy-MM-dd HH:mm:ss.
            Log.d(TAG, "OnCrashExtMessageNotify called");
            Date nowTime = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String retStr = sdf.format(nowTime);
            return "new Upload extra crashing message for bugly on " + retStr;
        }

        @Override
        public byte[] OnCrashExtDataNotify() {
            // No extra binary data is added to crash reports.
            return null;
        }

        @Override
        public void OnPayNotify(final PayRet ret) {
            // Pay result handler. A zero ret is read by payState: 0 submits the result with the
            // pay channel, 1 cancels, -1 and 2 fail, and other states return without any callback.
            // A non-zero ret is read by flag: 3100 shows a toast and fails, 4001 cancels, and 4002
            // and all others fail. Every failure sends the same text "支付失败".
            Log.d(TAG, ret.toString());
            Log.i(TAG, "resultCode=" + ret.ret);
            Log.i(TAG, "payChannel=" + ret.payChannel);
            Log.i(TAG, "payState=" + ret.payState);
            Log.i(TAG, "providerState=" + ret.provideState);
            Log.i(TAG, "resultMsg=" + ret.msg);
            Log.i(TAG, "extendInfo=" + ret.extendInfo);
            if (ret.ret == 0) {
                Log.i(TAG, "pay result = Success ");
                switch (ret.payState) {
                    case 0:
                        //支付成功后的处理逻辑写到该分支中.
                        Log.i(TAG, "pay state = Success ");
                        uploadPayResult(ret.payChannel);
                        return;
                    case 1:
                        Log.i(TAG, "on pay cancle ");
                        if (superPayListener != null) {
                            superPayListener.onCancel();
                        }
                        return;
                    case -1:
                        Log.i(TAG, "用户支付结果未知，建议查询余额");
                        // 结果未知按支付失败处理
                    case 2:
                        //支付失败后的处理逻辑写到该分支中
                        Log.i(TAG, "支付失败， msg = " + ret.toString());
                        if (superPayListener != null) {
                            superPayListener.onFail("支付失败");
                        }
                        return;
                    default:
                        return;
                }
            } else {
                switch (ret.flag) {
                    case 3100:
                        // The toast appears only when a login activity exists, but the failure is
                        // reported either way and the login info is kept.
                        if (loginAct != null) {
                            loginAct.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(loginAct, "登录态过期，请重新登录", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        Log.i(TAG, "支付失败， msg = " + ret.toString());
                        if (superPayListener != null) {
                            superPayListener.onFail("支付失败");
                        }
                        return;
                    case 4001:
                        Log.i(TAG, "on pay cancle ");
                        if (superPayListener != null) {
                            superPayListener.onCancel();
                        }
                        return;
                    case 4002:
                        //参数校验错误
                        Log.i(TAG, "支付失败，参数错误 ");
                    // 4002 reaches here after its own log line and is reported like any other
                    // failure.
                    default:
                        Log.i(TAG, "支付失败， msg = " + ret.toString());
                        if (superPayListener != null) {
                            superPayListener.onFail("支付失败");
                        }
                        return;
                }
            }
        }

        @Override
        public void onTimeLimitNotify(final AntiAddictRet ret) {
            // Records the rule family even when ret is non-zero, for the real-name close hook to
            // read. Only ret 0 acts, and every rule family, listed or not, lands in default, so
            // all go to executeInstruction on loginAct's UI thread; loginAct must be set by then.
            Log.i(TAG, "onTimeLimitNotify");
            mRuleFamily = ret.ruleFamily;
            if (ret.ret == 0) {
                switch (ret.ruleFamily) {
                    case "xg_alltime_noplaytime":
                    case "xg_guset":
                    case "xg_work_noplay":
                    case "xg_holiday_noplay":
                    case "xg_work_tip":
                    case "xg_holiday_tip":
                    default:
                        loginAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                executeInstruction(loginAct, ret);
                            }
                        });
                }
            }
        }

        @Override
        public void onLoginLimitNotify(final AntiAddictRet ret) {
            // Same handling as onTimeLimitNotify, for login-time limits.
            Log.i(TAG, "onLoginLimitNotify");
            mRuleFamily = ret.ruleFamily;
            if (ret.ret == 0) {
                switch (ret.ruleFamily) {
                    case "xg_alltime_noplaytime":
                    case "xg_guset":
                    case "xg_work_noplay":
                    case "xg_holiday_noplay":
                    case "xg_work_tip":
                    case "xg_holiday_tip":
                    default:
                        loginAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                executeInstruction(loginAct, ret);
                            }
                        });
                }
            }
        }


    }
    //防沉迷提示指令处理
    public void executeInstruction(final Activity act, final AntiAddictRet ret) {
        // Shows one anti-addiction instruction: types 1 and 2 as a one-button dialog, type 3 as a
        // web popup, any other type not at all. The static guard allows one at a time, so
        // instructions arriving while one is shown are dropped without being reported. Modal 1
        // means closing it also runs switchAccount; either way the close clears the guard.
        Log.i(TAG, "anti type:" + ret.type);
        Log.i(TAG, "anti modal:" + ret.modal);

        switch (ret.type) {
            case 1:
            case 2:
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    ChannelUtil.showOneBtnDialog(act, ret.title, ret.content,
                            "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Log.i(TAG, "anti dialog click OK.");
                                    if (ret.modal == 1) {
                                        Log.i(TAG, "anti swithcaccount.");
                                        switchAccount(act);
                                    }
                                    changeExecuteState(false);
                                }
                            });
                    // Execution is reported when the dialog is shown, not when it is closed.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                return;
            case 3:
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    Log.i(TAG, "anti url : " + ret.url);
                    int layoutID = ResourceUtils.getLayoutResourceId(act, "sp_tx_pop_window_web_layout");
                    Log.i(TAG, "layoutID : " + layoutID);
                    View contentView = View.inflate(act, layoutID, null);

                    int webViewId = ResourceUtils.getIdResourceId(act, "pop_window_webview");
                    Log.i(TAG, "popWindowID : " + webViewId);

                    WebView webView = contentView.findViewById(webViewId);
                    int closeId = ResourceUtils.getIdResourceId(act, "pop_window_close");
                    Button closeButton = contentView.findViewById(closeId);

                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);//设置webview支持javascript脚本
                    webView.loadUrl(ret.url);
                    // Links clicked inside the page load in the same WebView, so navigation stays
                    // inside the popup.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });

                    // Fixed 1000 by 1000 pixels, not converted from dp like the login popup, so
                    // its visible size depends on screen density.
                    int popWidth = 1000;
                    int popHeight = 1000;
                    final PopupWindow popupWindow = new PopupWindow(contentView, popWidth, popHeight);

                    //设置PopupWindow可触摸
                    popupWindow.setTouchable(true);
                    //设置非PopupWindow区域不可触摸
                    popupWindow.setOutsideTouchable(false);

                    //设置popupWindow背景非null
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            if (ret.modal == 1) {
                                Log.i(TAG, "anti url swithcaccount.");
                                switchAccount(act);
                            }
                            changeExecuteState(false);
                        }
                    });

                    //居中显示PopupWindow
                    popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                return;
            default:
                return;
        }
    }

    /**
     * Lets the dismiss handlers clear the static guard.
     */
    private static void changeExecuteState(boolean antiState) {
        mAntiAddictExecuteState = antiState;
    }

    public interface TencentAntiTypeListen {

        void callback(int choice);
    }

    /**
     * Anti-addiction choice listener whose callback ignores every value.
     */
    class TencentAntListen implements TencentAntiTypeListen {
        @Override
        public void callback(int choice) {
        }

    }

    public interface TencentLoginPlatormKindListen {

        void callback(int choice);
    }

    /**
     * Handles the picker choice for the current login: 1 starts a WX login and 2 a QQ login, both
     * answered later in OnLoginNotify; 0 cancels through the wrapper, which also clears doLogin;
     * other values are ignored.
     */
    class TencentThirdLoginListen implements TencentLoginPlatormKindListen {

        @Override
        public void callback(int itemId) {
            switch (itemId) {
                // 微信登录
                case 1:
                    YSDKApi.login(ePlatform.WX);
                    break;
                // QQ登录
                case 2:
                    YSDKApi.login(ePlatform.QQ);
                    break;
                // 取消
                case 0:
                    if (superLoginListener != null) {
                        superLoginListener.onLoginCancel();
                    }
                    break;
            }
        }
    }

    private void ewanUnionLogin(TencentLoginInfo loginInfo) {
        // Hands a login to the shared union login. The platform code is pay env plus 30 for login
        // platform 2 and plus 40 for login platform 1, so release gives 31 or 41 and test gives 30
        // or 40; other platforms give 0.
        int ewanPlatform = 0;
        if (loginInfo.loginPlatform == 2) {
            ewanPlatform = tencentPayEnv + 30;
        } else if (loginInfo.loginPlatform == 1) {
            ewanPlatform = tencentPayEnv + 40;
        } else {
            ewanPlatform = 0;
        }
        Log.i(TAG, "pay platform = " + this.tencentLoginInfo.platform);
        Log.i(TAG, "uploadPlatform = " + ewanPlatform);
        // Only the openId goes to the union login, as the user id.
        ChannelUserInfo itemUserInfo = new ChannelUserInfo();
        itemUserInfo.setUid(loginInfo.openId);

        // Without a login activity nothing is sent and no callback fires, so doLogin stays set.
        if (loginAct != null) {
            Log.i(TAG, "unionLogin--------");
            doUnionLogin(loginAct, itemUserInfo, new UnionLoginListener() {
                @Override
                public void onSuccess(final ChannelUserData channelUserData) {
                    Log.i(TAG, "unionLogin callback onSuccess-------");
                    //广点通注册
                    if (SpChannelApplication.gdtAdvEnabled) {
                        gdtRegister(loginAct, channelUserData.getOpenId());
                    }
                    //YSDK 游戏开始接口
                    YSDKApi.setAntiAddictGameStart();

                    loginAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (superLoginListener != null) {
                                superLoginListener.onLoginSuccess(channelUserData);
                            }
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    callbackLoginFail(superLoginListener, msg);
                }
            });
        }
    }

    private void gdtRegister(Context context, String openId) {
        // Logs the GDT REGISTER action once per openId while SPUtil keeps its key. The key is
        // "OPENID" plus the MD5 of the openId, and the openId is stored under it; an empty stored
        // value means first sight, so the action is logged, while a later login of the same openId
        // finds the value and skips it.
        Log.i(TAG, "gdtActivate in");
        String openIdKeyPrefix = "OPENID";
        String keySave = openIdKeyPrefix + MD5.toMD5(openId);
        Log.i(TAG, "keySave:" + keySave);
        String openIdSp = SPUtil.getInstance(context).getString(keySave);
        Log.i(TAG, "openIdSp:" + openIdSp);
        if (StringUtil.isEmpty(openIdSp)) {
            Log.i(TAG, "save openId");
            SPUtil.getInstance(context).saveString(keySave, openId);
            // 广点通账号注册
            Log.i(TAG, "upload gdt register");
            GDTAction.logAction("REGISTER");
        } else {
            Log.i(TAG, "It is not required to activate.gdt!");
        }
    }

    public TencentLoginInfo getTencentLoginInfo() {
        // Null until a successful login notification and again after each logout path; getBalance
        // checks it before paying.
        return tencentLoginInfo;
    }

    /**
     * Login tokens for the current user. OnLoginNotify sets the private fields directly, which the
     * outer class may do for its inner class, while the JSON constructor fills a different subset.
     * platform holds the pay platform and loginPlatform the YSDK login platform.
     */
    public class TencentLoginInfo {

        private int ret;
        private String payToken;
        private String pf;
        private String expiresIn;
        private String openId;
        private String pfKey;
        private String msg;
        private String accessToken;
        private String wxRefreshToken;
        private int platform;
        private int loginPlatform;

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        private int sendInstall;
        private String installWording;

        private void init(Object obj) {
            // Reads the JSON form of a login result; obj must be a JSONObject or the cast throws
            // ClassCastException. wxRefreshToken, platform and loginPlatform are not read here and
            // keep null or 0. Token values are logged only as masks.
            JSONObject jo = (JSONObject) obj;
            ret = JsonUtil.getInt(jo, "ret");
            payToken = JsonUtil.getString(jo, "payToken");
            pf = JsonUtil.getString(jo, "pf");
            sendInstall = JsonUtil.getInt(jo, "sendinstall");
            expiresIn = JsonUtil.getString(jo, "expires_in");
            openId = JsonUtil.getString(jo, "openId");
            pfKey = JsonUtil.getString(jo, "pfKey");
            msg = JsonUtil.getString(jo, "msg");
            accessToken = JsonUtil.getString(jo, "accessToken");
            installWording = JsonUtil.getString(jo, "installwording");

            Log.i(TAG, "payToken = " + (payToken != null ? "***" : null));
            Log.i(TAG, "pf = " + pf);
            Log.i(TAG, "sendinstall = " + sendInstall);
            Log.i(TAG, "expires_in = " + expiresIn);
            Log.i(TAG, "openId = " + openId);
            Log.i(TAG, "pfKey = " + (pfKey != null ? "***" : null));
            Log.i(TAG, "msg = " + msg);
            Log.i(TAG, "accessToken = " + (accessToken != null ? "***" : null));
            Log.i(TAG, "installwording = " + installWording);
        }

        public TencentLoginInfo(Object obj) {
            init(obj);
        }

        public TencentLoginInfo() {
        }

        public int getRet() {
            return ret;
        }

        public String getPayToken() {
            return payToken;
        }

        public String getPf() {
            return pf;
        }

        public int getSendInstall() {
            return sendInstall;
        }

        public String getExpiresIn() {
            return expiresIn;
        }

        public String getOpenId() {
            return openId;
        }

        public String getPfKey() {
            return pfKey;
        }

        public String getMsg() {
            return msg;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getWxRefreshToken() {
            return wxRefreshToken;
        }

        public String getInstallWording() {
            return installWording;
        }
    }


}
