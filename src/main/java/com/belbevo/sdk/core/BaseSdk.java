/*
 * Shared core of the SDK. It keeps the current Activity, the channel loaded by reflection, the
 * game's listeners and a set of volatile progress flags. It turns init, login, account-switch,
 * union-login, payment, exit and release outcomes into listener calls posted to the UI thread.
 * Before posting, most callbacks change shared state: the init and pay callbacks clear their
 * in-progress flags, login and switch successes replace FcmInfo and restart PushHelper after a
 * delay, and a switch notice wipes cached user data. Delayed timers clear progress flags that no
 * result has cleared, and the balance, pay-result and order-check methods only forward to
 * ApiClient.
 */
package com.belbevo.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.belbevo.sdk.api.ApiClient;
import com.belbevo.sdk.bean.FcmInfo;
import com.belbevo.sdk.bean.GlobalData;
import com.belbevo.sdk.bean.UserCache;
import com.belbevo.sdk.bubble.FloatBubble;
import com.belbevo.sdk.channel.ChannelUserData;
import com.belbevo.sdk.channel.IChannel;
import com.belbevo.sdk.channel.OrderResult;
import com.belbevo.sdk.channel.TxBalance;
import com.belbevo.sdk.channel.UnionLoginListener;
import com.belbevo.sdk.open.Callback;
import com.belbevo.sdk.open.ExitListener;
import com.belbevo.sdk.open.InitConfig;
import com.belbevo.sdk.open.InitListener;
import com.belbevo.sdk.open.InitResult;
import com.belbevo.sdk.open.LoginListener;
import com.belbevo.sdk.open.PayListener;
import com.belbevo.sdk.open.PayResult;
import com.belbevo.sdk.open.ReleaseListener;
import com.belbevo.sdk.open.SimpleCallback;
import com.belbevo.sdk.open.UserInfo;
import com.belbevo.sdk.ui.BelbevoResources;
import com.belbevo.sdk.ui.view.LoadingView;
import com.belbevo.sdk.ui.view.SDKDialog;
import com.belbevo.sdk.util.AppInfoUtil;
import com.belbevo.sdk.util.Logger;
import com.belbevo.sdk.util.ResourceUtil;
import com.belbevo.sdk.util.ThreadUtil;
import com.belbevo.sdk.util.ToastUtil;

import java.util.Map;

abstract class BaseSdk implements SdkCore {

    protected static final String DEFAULT_TAG = "BelbeVoSDK";

    protected static final String TAG = DEFAULT_TAG;

    /**
     * These locks are static, so each one is shared by every instance of every subclass; a
     * zero-length array carries no data and is useful only for its identity.
     */
    protected static final byte[] LOCK_INIT = new byte[0];

    protected static final byte[] LOCK_LOGIN = new byte[0];

    protected static final byte[] LOCK_PAY = new byte[0];

    protected Activity activity;

    /**
     * Null until getChannelSdk loads it, so a direct read of the field can see null.
     */
    protected IChannel channel;

    /**
     * The init callbacks set this field to null once a result has been delivered on the UI thread,
     * whichever listener was passed to them.
     */
    protected InitListener initListener;

    protected LoginListener loginListener;

    protected PayListener payListener;

    protected SimpleCallback<Void> splashCallback;

    /**
     * These flags are written from delayed ThreadUtil tasks as well as from callback methods, and
     * volatile makes each write visible to the thread that reads it next.
     */
    protected volatile boolean initialized;

    /**
     * Cleared by callNoticeGameToSwitchAccount before the user data is wiped.
     */
    protected volatile boolean switchingAccount;

    /**
     * Cleared by callbackInitSuccess, by callbackInitFail or by the resetInitFlag timeout,
     * whichever runs first.
     */
    protected volatile boolean initializing;

    /**
     * Among the methods here, only the resetLoginFlag timeout clears it.
     */
    protected volatile boolean loggingIn;

    /**
     * Cleared by every pay callback (finish, cancel and fail) or by the resetPayFlag timeout.
     */
    protected volatile boolean paying;

    protected volatile boolean userLoggedIn;

    protected volatile boolean userDataReady;

    /**
     * Replaced by a new FcmInfo with status 2 after a login or switch success, and set to null
     * when an account switch is noticed; writes go through the synchronized setFcmInfo.
     */
    protected FcmInfo fcmInfo;

    public IChannel getChannelSdk() {
        // The class named by Constants.ChannelConfig.CHANNEL_CLASS_NAME is built through its
        // no-argument constructor. If loading or construction throws, a warning is logged, channel
        // stays null and the next call tries again.
        if (channel == null) {
            try {
                channel = (IChannel) Class.forName(Constants.ChannelConfig.CHANNEL_CLASS_NAME).newInstance();
            } catch (Exception e) {
                Log.w(TAG, "instance create error: ", e);
            }
        }
        return channel;
    }

    public synchronized void setFcmInfo(FcmInfo fcmInfo) {
        this.fcmInfo = fcmInfo;
    }

    protected void applyInitConfig(InitConfig initConfig) {
        Context context = AppHelper.getContext();

        // The cache is loaded before GlobalData is read from it, and once the fields are set the
        // same object is written back by saveGlobalData.
        SdkCacheHolder.getInstance().load(context);
        GlobalData globalData = SdkCacheHolder.getInstance().getGlobalData(context);
        // Each value is resolved by AppHelper from the context together with the matching
        // InitConfig value.
        globalData.setAppId(AppHelper.getAppId(context, initConfig.getAppId()));
        globalData.setSignKey(AppHelper.getSignKey(context, initConfig.getSignKey()));
        globalData.setPacketId(AppHelper.getPacketId(context, initConfig.getPacketId()));
        globalData.setDebugMode(AppHelper.getDebugMode(context, initConfig.getDebugMode()));
        globalData.setDebugMode(AppHelper.checkDebugMode(context));
        globalData.setSdkUuid(AppHelper.getSdkUUID());
        SdkCacheHolder.getInstance().saveGlobalData(context);

        // The warning toast shows only when the final debug-mode value, the one from
        // checkDebugMode, is on.
        if (globalData.isDebugMode()) {
            showMessage("Warning: 目前处于SDK测试环境");
        }
    }

    public SimpleCallback<Void> getSplashCallback() {
        return splashCallback;
    }

    public boolean isReady() {
        // Both parts are needed: the flag set by callbackInitSuccess and init data present in
        // SdkCacheHolder; if either is missing the result is false.
        return initialized && SdkCacheHolder.getInstance().getInitData(AppHelper.getContext()) != null;
    }

    public boolean isLoggedIn() {
        return userLoggedIn;
    }

    public boolean isSwitchingAccount() {
        return switchingAccount;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected boolean isTestUid() {
        int tpUid = getTpUid();
        return tpUid == 1001;
    }

    /**
     * 初始化超时
     */
    protected void resetInitFlag() {
        // Init timeout: DELAY_LONG_MS * 10 / 6 = 6000 * 10 / 6 = 10000 ms. Clears initializing if
        // no result has arrived by then.
        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                // If an init result has already arrived, initializing is false and this task does
                // nothing.
                if (initializing) {
                    initializing = false;
                }
            }
        }, Constants.UiConfig.DELAY_LONG_MS * 10 / 6, true); //10秒
    }

    /**
     * 登录超时
     */
    protected void resetLoginFlag() {
        // Login timeout: clears loggingIn after DELAY_SHORT_MS = 3000 ms.
        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (loggingIn) {
                    loggingIn = false;
                }
            }
        }, Constants.UiConfig.DELAY_SHORT_MS, true); //3秒
    }

    /**
     * 支付超时
     */
    protected void resetPayFlag() {
        // Pay timeout: clears paying after 5000 ms.
        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (paying) {
                    paying = false;
                }
            }
        }, 5000L, true); //5秒
    }

    protected abstract void onInitComplete();

    protected Context getContext() {
        return AppHelper.getContext();
    }

    protected void runOnUiThread(Runnable task) {
        AppHelper.runOnUiThread(task);
    }

    protected void runOnUiThread(Runnable task, long delayMillis) {
        AppHelper.runOnUiThread(task, delayMillis);
    }

    protected void showLoading(Activity activity) {
        LoadingView.getInstance().show(activity);
    }

    protected void hideLoading() {
        LoadingView.getInstance().hide();
    }

    protected void showMessage(String msg) {
        ToastUtil.show(AppHelper.getContext(), msg);
    }

    protected String getString(String name) {
        return ResourceUtil.getString(AppHelper.getContext(), name);
    }

    protected String getFormattedString(String name, Object... args) {
        return ResourceUtil.getFormattedString(AppHelper.getContext(), name, args);
    }

    protected boolean checkActivity(Activity activity) {
        return AppHelper.isActivityValid(activity);
    }

    public void exitApp(Activity activity) {
        AppInfoUtil.exitApp(AppHelper.getContext());
    }

    /**
     * 初始化成功通知
     *
     * @param initListener 初始化回调
     * @param initResult   初始化结果
     */
    protected void callbackInitSuccess(final InitListener initListener, final InitResult initResult) {
        Logger.d(TAG, "callbackInitSuccess: listener: " + initListener + ", result: " + initResult);
        // initializing is cleared and initialized is set before onInitComplete runs, so the
        // subclass hook already sees the finished state; the hook runs on the caller's thread,
        // before the listener is posted.
        initializing = false;
        initialized = true;
        onInitComplete();
        if (initListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initListener.onSuccess(initResult);
                    BaseSdk.this.initListener = null;
                }
            });
        }
    }

    /**
     * 初始化失败通知
     *
     * @param initListener 初始化回调
     * @param message      失败原因
     */
    protected void callbackInitFail(final InitListener initListener, final String message) {
        Logger.w(TAG, "callbackInitFail: listener: " + initListener + ", msg: " + message);
        // Only initializing is cleared and initialized keeps its old value. A failed retry after
        // an earlier success still leaves isReady true as long as init data is cached.
        initializing = false;
        if (initListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initListener.onFail(message);
                    BaseSdk.this.initListener = null;
                }
            });
        }
    }

    /**
     * 登录成功通知
     *
     * @param loginListener 登录回调
     * @param userInfo      用户信息
     */
    protected void callbackLoginSuccess(final LoginListener loginListener, final UserInfo userInfo) {
        Logger.d(TAG, "callbackLoginSuccess: listener: " + loginListener + ", info: " + userInfo);
        // Each login replaces the stored FcmInfo with a new one of status 2, the same value the
        // switch-success path sets.
        FcmInfo fcmInfo = new FcmInfo();
        fcmInfo.setStatus(2);
        setFcmInfo(fcmInfo);
        // The bubble uses the activity field rather than an argument, so setActivity must have run
        // before this point.
        FloatBubble.getInstance().show(getActivity());

        // PushHelper starts 3000 ms after a login success; the switch-success path waits 2000 ms.
        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                PushHelper.getInstance().start();
            }
        }, 3000, true);

        // A null listener skips only the game notification; the FcmInfo, bubble and push steps
        // above still run.
        if (loginListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onLoginSuccess(userInfo);
                }
            });
        }
    }

    /**
     * 登录取消通知
     *
     * @param loginListener 登录回调
     */
    protected void callbackLoginCancel(final LoginListener loginListener) {
        Logger.w(TAG, "callbackLoginCancel: listener: " + loginListener);
        if (loginListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onLoginCancel();
                }
            });
        }
    }

    /**
     * 登录失败通知
     *
     * @param loginListener 登录回调
     * @param message       错误信息
     */
    protected void callbackLoginFail(final LoginListener loginListener, final String message) {
        Logger.w(TAG, "callbackLoginFail: listener: " + loginListener + ", msg: " + message);
        if (loginListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onLoginFail(message);
                }
            });
        }
    }

    /**
     * 通知游戏进行换号操作
     *
     * @param loginListener 登录回调
     */
    protected void callNoticeGameToSwitchAccount(final LoginListener loginListener) {
        Logger.w(TAG, "callNoticeGameToSwitchAccount: listener: " + loginListener);
        // The switch is treated as finished here. Cached user data, the bubble, FcmInfo and push
        // are then torn down before the game is told.
        switchingAccount = false;
        UserCache.clear();
        SdkCacheHolder.getInstance().clearUser(AppHelper.getContext());
        FloatBubble.getInstance().destroy();
        setFcmInfo(null);
        PushHelper.getInstance().stop();
        // With no listener, or when SdkConfigHolder asks to exit after a switch, the game is not
        // told and the exit dialog appears instead. With a listener and the flag off,
        // onNoticeGameToSwitchAccount runs on the UI thread.
        if ((loginListener == null) || SdkConfigHolder.getInstance(AppHelper.getContext()).isExitAfterSwitchAccount()) {
            showSwitchAccountDialog();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onNoticeGameToSwitchAccount();
                }
            });
        }
    }

    /**
     * 换号成功通知
     *
     * @param loginListener 登录回调
     * @param userInfo      用户信息
     */
    protected void callbackSwitchAccountSuccess(final LoginListener loginListener, final UserInfo userInfo) {
        Logger.d(TAG, "callbackSwitchAccountSuccess: listener: " + loginListener + ", info: " + userInfo);
        FcmInfo fcmInfo = new FcmInfo();
        fcmInfo.setStatus(2);
        setFcmInfo(fcmInfo);

        // Unlike login success, this path does not show the FloatBubble, and push restarts after
        // 2000 ms.
        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                PushHelper.getInstance().start();
            }
        }, 2000, true);

        // The choice is the same as in callNoticeGameToSwitchAccount: no listener or the exit flag
        // set leads to the exit dialog and a return, so onSwitchAccountSuccess is never called.
        if ((loginListener == null) || SdkConfigHolder.getInstance(AppHelper.getContext()).isExitAfterSwitchAccount()) {
            showSwitchAccountDialog();
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onSwitchAccountSuccess(userInfo);
            }
        });
    }

    /**
     * 显示游戏退出对话框
     */
    protected void showSwitchAccountDialog() {
        // Posted with a 500 ms delay; the Activity is read from the field when the task runs, not
        // when it is scheduled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKDialog.show(activity, getString(BelbevoResources.Strings.SWITCH_ACCOUNT_SUCCESS),
                        getString(BelbevoResources.Strings.EXIT_GAME), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The button dismisses the dialog and then ends the app through
                                // AppInfoUtil.exitApp.
                                dialog.dismiss();
                                AppInfoUtil.exitApp(AppHelper.getContext());
                            }
                        });
            }
        }, 500);
    }

    /**
     * 联合登录成功通知
     *
     * @param loginListener 登录回调
     * @param channelUser   渠道用户信息
     */
    protected void callbackUnionLoginSuccess(final UnionLoginListener loginListener,
                                             final ChannelUserData channelUser) {
        Logger.d(TAG, "callbackUnionLoginSuccess: listener: " + loginListener + ", data: " + channelUser);
        // Union-login results are only posted to the listener; no flag or cached state changes.
        if (loginListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onSuccess(channelUser);
                }
            });
        }
    }

    /**
     * 联合登录失败通知
     *
     * @param loginListener 登录回调
     * @param message       错误信息
     */
    protected void callbackUnionLoginFail(final UnionLoginListener loginListener, final String message) {
        Logger.w(TAG, "callbackUnionLoginFail: listener: " + loginListener + ", msg: " + message);
        if (loginListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onFail(message);
                }
            });
        }
    }

    /**
     * 支付结束通知
     *
     * @param payListener 支付回调
     * @param payResult   支付结果
     */
    public void callbackPayFinish(final PayListener payListener, final PayResult payResult) {
        Logger.d(TAG, "callbackPayFinish: listener: " + payListener + ", result: " + payResult);
        // paying is cleared before the callback is posted, so a new payment is no longer
        // treated as in progress once the result is known.
        paying = false;
        if (payListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payListener.onFinished(payResult);
                }
            });
        }

        // Finish and cancel always schedule the FcmInfo check; a failure does so only when
        // checkFcm is true.
        scheduleFcmCheck();
    }

    /**
     * 支付取消通知
     *
     * @param payListener 支付回调
     */
    public void callbackPayCancel(final PayListener payListener) {
        Logger.w(TAG, "callbackPayCancel: listener: " + payListener);
        paying = false;
        if (payListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payListener.onCancel();
                }
            });
        }

        scheduleFcmCheck();
    }

    /**
     * 支付失败通知
     *
     * @param payListener 支付回调
     * @param message     支付失败原因
     */
    protected void callbackPayFail(final PayListener payListener, final String message) {
        // This variant passes false, so it never triggers scheduleFcmCheck.
        callbackPayFailWithFcm(payListener, message, false);
    }

    /**
     * 支付失败通知
     *
     * @param payListener 支付回调
     * @param message     支付失败原因
     * @param checkFcm    是否触发防沉迷查询
     */
    public void callbackPayFailWithFcm(final PayListener payListener,
                                       final String message, boolean checkFcm) {
        Logger.w(TAG, "callbackPayFail: listener: " + payListener + ", msg: " + message + ", checkFcm: " + checkFcm);
        paying = false;
        if (payListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payListener.onFail(message);
                }
            });
        }

        if (checkFcm) {
            scheduleFcmCheck();
        }
    }

    /**
     * 防沉迷查询调度
     */
    protected void scheduleFcmCheck() {
        // There are two gates: PushHelper must be enabled, and the detail switch's getFcmSwitch
        // must not be 1. With push enabled and a switch of 0, PushHelper.check runs 2000 ms later;
        // with a switch of 1 or push disabled, nothing happens.
        if (!PushHelper.getInstance().isEnabled()) {
            return;
        }

        if (SdkCacheHolder.getInstance().getDetailSwitch(AppHelper.getContext()).getFcmSwitch() != 1) {
            ThreadUtil.runDelayed(new Runnable() {
                @Override
                public void run() {
                    PushHelper.getInstance().check();
                }
            }, 2000, true);
        }
    }

    /**
     * 游戏退出通知
     *
     * @param exitListener 退出回调
     */
    protected void callbackGameExit(final ExitListener exitListener) {
        Logger.d(TAG, "callbackGameExit: listener: " + exitListener);
        // The exit and release notices change no state; with a null listener they do nothing
        // beyond the log line.
        if (exitListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exitListener.onGameExit();
                }
            });
        }
    }

    /**
     * 进入游戏退出界面通知
     *
     * @param exitListener 退出回调
     */
    protected void callbackOnShowGameExitDialog(final ExitListener exitListener) {
        Logger.d(TAG, "callbackOnShowGameExitDialog: listener: " + exitListener);
        if (exitListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exitListener.onShowGameExitDialog();
                }
            });
        }
    }

    /**
     * 释放SDK结束通知
     *
     * @param releaseListener 释放回调
     */
    protected void callbackReleaseFinish(final ReleaseListener releaseListener) {
        Logger.d(TAG, "callbackReleaseFinish: listener: " + releaseListener);
        if (releaseListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    releaseListener.onFinish();
                }
            });
        }
    }

    /**
     * 查询腾讯虚拟币信息
     *
     * @param roleType      角色类型
     * @param roleLevel     角色等级
     * @param severId       区服id
     * @param roleId        角色id
     * @param openId        openId
     * @param channelId     渠道id
     * @param channelName   渠道名称
     * @param cpCallbackUrl 游戏回调地址
     * @param extraInfo     额外参数
     * @param callback      回调
     */
    public void queryTxBalance(int roleType, int roleLevel, int severId, String roleId,
                               String openId, String channelId, String channelName,
                               String cpCallbackUrl,
                               Map<String, Object> extraInfo, Callback<TxBalance> callback) {
        Logger.d(TAG, "queryTxBalance");
        // Every argument goes to ApiClient unchanged; the callback's result and its thread come
        // from ApiClient, and no SDK flag is touched.
        ApiClient.queryTxBalance(roleType, roleLevel, severId, roleId,
                openId, channelId, channelName, cpCallbackUrl,
                extraInfo, callback);
    }

    /**
     * 腾讯充值结果上报
     *
     * @param roleType      角色类型
     * @param roleLevel     角色等级
     * @param severId       区服id
     * @param roleId        角色id
     * @param openId        openId
     * @param channelId     渠道id
     * @param channelName   渠道名称
     * @param cpCallbackUrl 游戏回调地址
     * @param txResult      交易结果
     * @param txToken       交易token
     * @param status        状态
     * @param extraInfo     额外参数
     * @param callback      回调
     */
    public void submitTxPayResult(int roleType, int roleLevel, int severId, String roleId,
                                  String openId, String channelId, String channelName,
                                  String cpCallbackUrl, String txResult,
                                  String txToken, int status,
                                  Map<String, Object> extraInfo, Callback<Void> callback) {
        Logger.d(TAG, "submitTxPayResult");
        // Forwarded unchanged, like queryTxBalance; no local state changes.
        ApiClient.submitTxPayResult(roleType, roleLevel, severId, roleId, openId,
                channelId, channelName, cpCallbackUrl, txResult,
                txToken, status, extraInfo, callback);
    }

    /**
     * 华为支付结果上报
     *
     * @param progress    进度
     * @param state       状态
     * @param token       交易token
     * @param signature   签名
     * @param extraInfo   额外参数
     * @param callback    回调
     */
    public void submitHuaweiPayResult(String progress, String state, String token,
                                      String signature,
                                      Map<String, Object> extraInfo, Callback<Void> callback) {
        Logger.d(TAG, "submitHuaweiPayResult");
        // Forwarded unchanged to ApiClient; no local state changes.
        ApiClient.submitHuaweiPayResult(progress, state, token, signature, extraInfo, callback);
    }

    /**
     * 二次验单
     *
     * @param orderId          订单号
     * @param integrationType  支付类型
     * @param paymentAccountID 账号id
     * @param callback         回调
     */
    public void checkOrderResult(String orderId, int integrationType, int paymentAccountID, Callback<OrderResult> callback) {
        Logger.d(TAG, "checkOrderResult");
        // The order check is a plain forward, and the OrderResult reaches the callback from
        // ApiClient.
        ApiClient.checkOrderResult(orderId, integrationType, paymentAccountID, callback);
    }

}
