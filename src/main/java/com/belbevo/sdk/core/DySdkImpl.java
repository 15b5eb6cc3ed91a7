/*
 * Implements the game-facing SDK by driving a channel SDK, obtained from getChannelSdk(), through
 * init, login, pay, data collection and activity lifecycle calls, while keeping shared state in
 * fields inherited from BaseSdk. Init is a chain of asynchronous steps: an optional delay, a
 * permission request, an optional splash, an OAID fetch, server init data, a local data load, an
 * account check, and then channel init, whose outcome goes to the stored initListener. Login goes
 * through the channel and, when convert mode is on, can switch to a server login or to an update
 * screen. Pay checks state and parameters, then either hands off to PayHelper or creates a server
 * order before launching the channel pay. The flags initializing, loggingIn and paying stop
 * duplicate concurrent calls.
 */
package com.belbevo.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belbevo.sdk.activity.SplashActivity;
import com.belbevo.sdk.api.ApiClient;
import com.belbevo.sdk.bean.CollectResult;
import com.belbevo.sdk.bean.GlobalData;
import com.belbevo.sdk.bean.InitData;
import com.belbevo.sdk.bean.PayOrder;
import com.belbevo.sdk.bean.UserData;
import com.belbevo.sdk.bubble.FloatBubble;
import com.belbevo.sdk.channel.AuthResult;
import com.belbevo.sdk.channel.ChannelEventListener;
import com.belbevo.sdk.channel.ChannelInitConfig;
import com.belbevo.sdk.channel.ChannelInitListener;
import com.belbevo.sdk.channel.ChannelLoginListener;
import com.belbevo.sdk.channel.ChannelPayConfig;
import com.belbevo.sdk.channel.ChannelPayListener;
import com.belbevo.sdk.channel.ChannelUserData;
import com.belbevo.sdk.channel.ChannelUserInfo;
import com.belbevo.sdk.channel.UnionLoginListener;
import com.belbevo.sdk.convert.ConvertActivity;
import com.belbevo.sdk.convert.ConvertInfo;
import com.belbevo.sdk.open.BonusConfig;
import com.belbevo.sdk.open.Callback;
import com.belbevo.sdk.open.CollectInfo;
import com.belbevo.sdk.open.ExError;
import com.belbevo.sdk.open.ExitListener;
import com.belbevo.sdk.open.InitConfig;
import com.belbevo.sdk.open.InitListener;
import com.belbevo.sdk.open.InitResult;
import com.belbevo.sdk.open.LoginListener;
import com.belbevo.sdk.open.PayConfig;
import com.belbevo.sdk.open.PayListener;
import com.belbevo.sdk.open.PayResult;
import com.belbevo.sdk.open.SimpleCallback;
import com.belbevo.sdk.open.UserInfo;
import com.belbevo.sdk.ui.BelbevoResources;
import com.belbevo.sdk.ui.view.SDKDialog;
import com.belbevo.sdk.util.DeviceUtil;
import com.belbevo.sdk.util.Logger;
import com.belbevo.sdk.util.ResourceUtil;
import com.belbevo.sdk.util.SdkContextUtil;
import com.belbevo.sdk.util.StringNumberUtil;
import com.belbevo.sdk.util.oaid.OaidFetcher;
import com.belbevo.sdk.util.oaid.OaidResult;
import com.belbevo.sdk.util.permission.IMultiplePermissionsRequestCallback;
import com.belbevo.sdk.util.permission.IPermissionRequestCallback;
import com.belbevo.sdk.util.permission.PermissionHelper;
import com.belbevo.sdk.util.permission.PermissionOps;
import com.belbevo.sdk.util.permission.PermissionResult;

import java.util.List;

/**
 * Process-wide singleton. Every public entry point reads or writes flags and listeners on this one
 * instance, so calls from different activities share state.
 */
public class DySdkImpl extends BaseSdk {
    /**
     * volatile is needed for the double-checked locking below, so that no thread can see a
     * reference to a partly constructed object.
     */
    private static volatile DySdkImpl instance;

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static DySdkImpl getInstance() {
        if (instance == null) {
            synchronized (DySdkImpl.class) {
                if (instance == null) {
                    instance = new DySdkImpl();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to get an object. The three
     * concurrency guards inherited from BaseSdk start cleared.
     */
    private DySdkImpl() {
        initializing = false;
        loggingIn = false;
        paying = false;
    }

    @Override
    public void init(final Activity activity, final InitConfig config, final InitListener initListener) {
        // The application context is stored only when none exists yet, as onCreate does.
        if (AppHelper.getContext() == null) {
            AppHelper.setContext(activity.getApplicationContext());
        }
        Logger.d(TAG, "init sdk: activity: " + activity + ", config: " + config + ", listener: " + initListener);
        // The check and the set happen under one lock so two fast init calls cannot both pass. The
        // flag is cleared when init ends (success, error or the 10 s timeout), by releaseSDK and
        // by onDestroy.
        synchronized (LOCK_INIT) {
            if (initializing) {
                Logger.w(TAG, "正在初始化,请勿重复");
                return;
            }
            initializing = true;
        }
        resetInitFlag();
        // The listener is kept in a field, and later steps such as requestInitData and initChannel
        // report through this field rather than through the parameter. A newer init call therefore
        // replaces the listener that a pending channel init reports to.
        this.initListener = initListener;
        // A floating bubble left from an earlier session is destroyed before init runs again.
        FloatBubble.getInstance().destroy();
        applyInitConfig(config);
        // Optional start delay configured by the host app
        long initDelay = SdkContextUtil.getLongMetaData(activity, Constants.FeatureFlags.INIT_DELAY_FLAG, 0L);
        if (initDelay != 0) {
            Logger.w(TAG, "init delay: " + initDelay);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initPermissionsThenStart(activity, config, initListener);
                }
            }, initDelay);
        } else {
            initPermissionsThenStart(activity, config, initListener);
        }
    }

    private void initPermissionsThenStart(Activity activity, InitConfig config, InitListener initListener) {
        // The callback ignores the list of permission results, so init carries on whatever the
        // user granted or denied. The logger is initialised only at this point, after the
        // permission step.
        PermissionFlow.request(activity, new SimpleCallback<List<PermissionResult>>() {
                    @Override
                    public void callback(List<PermissionResult> params) {
                        Logger.init(AppHelper.getContext());
                        startInitFlow(activity, initListener);
                    }
                });
    }

    private void startInitFlow(Activity activity, InitListener initListener) {
        // With the splash disabled, the OAID fetch starts at once on the same call path.
        if (SdkConfigHolder.getConfig(null).isSplashEnabled()) {
            // Each init makes its own splash callback, with its own listener and activity.
            splashCallback = new SimpleCallback<Void>() {
                @Override
                public void callback(Void params) {
                    fetchOaidThenInit(activity, initListener);
                }
            };
            // Nothing on this path calls fetchOaidThenInit directly. Init continues only when
            // splashCallback is invoked.
            SplashActivity.start(activity);
        } else {
            fetchOaidThenInit(activity, initListener);
        }
    }

    private void fetchOaidThenInit(Activity activity, InitListener initListener) {
        // A new fetcher is created for each init attempt.
        new OaidFetcher().fetch(activity, new SimpleCallback<OaidResult>() {
            @Override
            public void callback(OaidResult oaidData) {
                // A null result or an empty OAID leaves the stored OAID as it was, and init
                // continues anyway.
                if (oaidData != null && !TextUtils.isEmpty(oaidData.getOaid())) {
                    AppHelper.setOaid(oaidData.getOaid());
                }
                // requestInitData runs whether or not the OAID lookup produced a value.
                requestInitData(activity);
            }
        });
    }

    /**
     * The reconnect button calls this method again, which repeats only the server request and
     * skips permissions, the splash and the OAID fetch.
     */
    private void requestInitData(final Activity activity) {
        if (SdkConfigHolder.getConfig(null).isLoadingEnabled()) {
            showLoading(activity);
        }
        ApiClient.getInitData(new Callback<InitData>() {
            @Override
            public void onSuccess(InitData initData) {
                hideLoading();
                // fromLogin is false, so once the local data has loaded, afterInitData goes on to
                // prepareChannelInit.
                afterInitData(activity, false);
            }

            @Override
            public void onError(ExError error) {
                // The guard is cleared before any dialog appears, so the game can call init again
                // while the error dialog is still showing.
                initializing = false;
                hideLoading();
                // In retry mode the game's listener is not told of the failure. The user can only
                // exit or reconnect. In the other mode the failure goes to the listener after the
                // dialog is dismissed.
                if (SdkConfigHolder.getConfig(null).isInitErrorRetry()) {
                    showInitErrorDialog(activity, error);
                } else {
                    String title = getString(BelbevoResources.Strings.ERROR_TIP_INIT_FAIL);
                    DialogHelper.showErrorDialog(activity, error, title, null, new SimpleCallback<String>() {
                        @Override
                        public void callback(String title) {
                            // The string handed back by the dialog callback becomes the failure
                            // message that the game receives.
                            callbackInitFail(initListener, title);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a two-button dialog. Exit calls exitApp. Reconnect dismisses the dialog and re-runs
     * requestInitData with the same activity. The guard stays cleared during a reconnect, because
     * onError has already reset it.
     */
    private void showInitErrorDialog(final Activity activity, ExError error) {
        String title = getString(BelbevoResources.Strings.ERROR_TIP_INIT_FAIL);
        // Builds the same kind of message that DialogHelper.showErrorDialog gets elsewhere, with
        // the same title and a null detail.
        String errorMsg = DialogHelper.buildErrorMessage(error, title, null);
         SDKDialog.show(activity, errorMsg, ResourceUtil.getString(activity, BelbevoResources.Strings.EXIT_GAME), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
                 exitApp(activity);
            }
        }, ResourceUtil.getString(activity, BelbevoResources.Strings.RECONNECT), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestInitData(activity);
            }
        });
    }

    /**
     * fromLogin is true on the convert paths (handleGameUpdate with resume, and
     * requestAccountConvert). Data is reloaded there, but channel init is not repeated.
     */
    private void afterInitData(Activity activity, boolean fromLogin) {
        SdkDataHolder.getInstance().loadData(activity, fromLogin, new SimpleCallback<Void>() {
            @Override
            public void callback(Void aVoid) {
                if (!fromLogin) {
                    prepareChannelInit(activity);
                }
            }
        });
    }

    /**
     * A null activity falls back to getActivity(). The copy into finalActivity is needed because
     * the parameter is reassigned, and the anonymous class can only capture effectively final
     * locals.
     */
    public void prepareChannelInit(Activity activity) {
        if (activity == null) {
            activity = getActivity();
        }
        final Activity finalActivity = activity;
        // Channel init starts only from the checkAccount callback. If the check never calls back,
        // init does not finish.
        LoginHelper.getInstance().checkAccount(activity, new SimpleCallback<Void>() {
            @Override
            public void callback(Void ignored) {
                initChannel(finalActivity);
            }
        });
    }

    /**
     * Copies the merchant, union app, URL, anti-addiction, rate, currency and extra fields from
     * server InitData, and the app and packet IDs from GlobalData, into the channel's init config.
     */
    private void initChannel(Activity activity) {
        final GlobalData globalData = SdkCacheHolder.getInstance().getGlobalData(activity);
        final InitData initData = globalData.getInitData();
        ChannelInitConfig initConfig = new ChannelInitConfig();
        initConfig.setMerId(initData.getMerId());
        initConfig.setUnionAppId(initData.getUnionAppId());
        initConfig.setUnionAppKey(initData.getUnionAppKey());
        initConfig.setCallbackUrl(initData.getCallbackUrl());
        initConfig.setGameUrl(initData.getGameUrl());
        initConfig.setSuperAppId(globalData.getAppId());
        initConfig.setSuperPacketId(globalData.getPacketId());
        // The flag is inverted here: a release build sends 0 and any other build sends 1.
        initConfig.setDebugMode(globalData.isReleaseMode() ? 0 : 1);
        initConfig.setEnableAntiAddiction(initData.getEnableAntiAddiction());
        initConfig.setRate(initData.getRate());
        initConfig.setCurrencyName(initData.getCurrencyName());
        initConfig.setExtraJson(initData.getExtraJson());
        // Channel init is posted to the UI thread, whatever thread the data-load callback arrived
        // on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getChannelSdk().init(activity, initConfig, new ChannelInitListener() {
                    @Override
                    public void onSuccess() {
                        InitResult initResult = new InitResult();
                        initResult.setAppId(globalData.getAppId());
                        initResult.setGameUrl(initData.getGameUrl());
                        // The game's InitResult carries only the app ID and the game URL.
                        callbackInitSuccess(initListener, initResult);
                    }

                    @Override
                    public void onFail(String message) {
                        callbackInitFail(initListener, message);
                    }
                });
            }
        });
    }

    /**
     * Order matters here. The activity is recorded and the convert-state check runs before the
     * ready check, so an update screen can open even when login is then refused.
     */
    @Override
    public void login(final Activity activity, final LoginListener loginListener) {
        AppHelper.recordActivity(activity);
        // This only may open ConvertActivity. It returns nothing, so when the SDK is ready, login
        // still continues to the channel afterwards.
        checkAppState(activity);
        if (!isReady()) {
            String error = getString(BelbevoResources.Strings.NOT_INIT);
            // A not-ready SDK both shows a message and reports failure to the listener, so the
            // game hears about it either way.
            showMessage(error);
            callbackLoginFail(loginListener, error);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginChannel(activity, loginListener);
            }
        });
    }

    private void loginChannel(Activity activity, final LoginListener loginListener) {
        // The field is stored for other code, but the channel callbacks below use the captured
        // parameter. Each login therefore reports to the listener of its own call.
        this.loginListener = loginListener;
        getChannelSdk().login(activity, new ChannelLoginListener() {
            @Override
            public void onLoginSuccess(ChannelUserData channelUserData) {
                onChannelLoginSuccess(activity, channelUserData, false, loginListener);
            }

            @Override
            public void onLoginCancel() {
                callbackLoginCancel(loginListener);
            }

            @Override
            public void onLoginFail(String message) {
                // With convert mode on, a channel login failure never reaches the game as a
                // failure. A stored ConvertInfo leads to a server login with that uid; otherwise
                // the update state is set and the data reloaded.
                if (SdkFeatureFlags.isConvertEnabled()) {
                    ConvertInfo convertInfo = AppHelper.getConvertInfo();
                    if (convertInfo != null) {
                        convertAccountLogin(activity, convertInfo, loginListener);
                    } else {
                        // resume is true, so update type 1 is saved and data is reloaded with
                        // fromLogin true, without opening ConvertActivity directly.
                        handleGameUpdate(activity, true);
                    }
                } else {
                    callbackLoginFail(loginListener, message);
                }
            }

            @Override
            public void onNoticeGameToSwitchAccount() {
                callNoticeGameToSwitchAccount(loginListener);
            }

            @Override
            public void onSwitchAccountSuccess(ChannelUserData channelUserData) {
                // The same success path runs with switchAccount set, so outside convert mode the
                // game gets a switch-account callback instead of a login callback.
                onChannelLoginSuccess(activity, channelUserData, true, loginListener);
            }
        });
    }

    /**
     * Logs in on the server with a ChannelUserInfo that carries only the uid from ConvertInfo. On
     * success the response goes through the normal success path with switchAccount false. In
     * convert mode that path ends in handleGameUpdate(false) and ConvertActivity.
     */
    private void convertAccountLogin(Activity activity, ConvertInfo convertInfo, final LoginListener loginListener) {
        ChannelUserInfo userInfo = new ChannelUserInfo();
        userInfo.setUid(convertInfo.getUid());
        if (SdkConfigHolder.getConfig(null).isLoginLoading()) {
            showLoading(activity);
        }
        ApiClient.login(userInfo, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                hideLoading();
                ChannelUserData channelUserData = toChannelUserData(data);
                onChannelLoginSuccess(activity, channelUserData, false, loginListener);
            }

            @Override
            public void onError(ExError error) {
                hideLoading();
                String title = getString(BelbevoResources.Strings.CONVERT_FAIL);
                // The detail text begins with a full-width comma and puts the user cache's message
                // into the CONVERT_FAIL_TIP format string.
                String message = "，" + getFormattedString(BelbevoResources.Strings.CONVERT_FAIL_TIP, SdkCacheHolder.getInstance().getUserCache().getMsg());
                DialogHelper.showErrorDialog(activity, error, title, message, new SimpleCallback<String>() {
                    @Override
                    public void callback(String message) {
                        // The failure is reported with a null message, not with the string the
                        // dialog passes back.
                        callbackLoginFail(loginListener, null);
                    }
                });
            }
        });
    }

    /**
     * Both user flags are set before any branch, so pay and canShowBubble treat the user as logged
     * in even on the convert path, where the game gets no login callback. Most UserInfo fields
     * come from the cached UserData; only the area ID comes from the channel's data.
     */
    private void onChannelLoginSuccess(Activity activity, ChannelUserData channelUserData, boolean switchAccount, LoginListener loginListener) {
        userLoggedIn = true;
        userDataReady = true;
        UserData userData = SdkCacheHolder.getInstance().getUserData(activity);
        UserInfo userInfo = new UserInfo();
        userInfo.setOpenId(userData.getOpenId());
        userInfo.setSign(userData.getSign());
        userInfo.setAreaId(channelUserData.getZoneId());
        userInfo.setExtra(userData.getExtraJson());
        userInfo.setTimestamp(userData.getTimestamp());
        userInfo.setBirthday(userData.getBirthday());
        userInfo.setAuthenticated(userData.isAuth());
        // PayHelper's cache is cleared on every login and account switch, before the game is
        // notified.
        PayHelper.getInstance().clearCache();
        // Convert mode takes precedence over both the login and the switch-account callbacks.
        // Instead, ConvertActivity is opened through handleGameUpdate(false).
        if (SdkFeatureFlags.isConvertEnabled()) {
            handleGameUpdate(activity, false);
        } else if (switchAccount) {
            callbackSwitchAccountSuccess(loginListener, userInfo);
        } else {
            notifyLoginSuccess(activity, userInfo, loginListener);
        }
    }

    @Override
    public void doUnionLogin(final Activity activity, ChannelUserInfo channelUserInfo, final UnionLoginListener listener) {
        // The check and the set happen under LOCK_LOGIN. A second caller gets
        // ERROR_LOGIN_CONCURRENT through its own listener and leaves the running request alone.
        synchronized (LOCK_LOGIN) {
            if (loggingIn) {
                Logger.w(TAG, "正在登录SDK,请勿重复");
                callbackUnionLoginFail(listener, getString(BelbevoResources.Strings.ERROR_LOGIN_CONCURRENT));
                return;
            }
            loggingIn = true;
        }
        resetLoginFlag();
        // The loading indicator depends on the loginLoading config flag. hideLoading runs in both
        // callbacks.
        if (SdkConfigHolder.getConfig(null).isLoginLoading()) {
            showLoading(activity);
        }
        ApiClient.login(channelUserInfo, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                hideLoading();
                // Besides the 3 s timeout, the guard is cleared here and in the error dialog
                // callback below. On error it stays set until the user confirms the dialog or the
                // timeout passes, so a retry during the dialog is refused as concurrent.
                loggingIn = false;
                ChannelUserData channelUserData = toChannelUserData(userData);
                Logger.d(TAG, "doUnionLogin onSuccess: channelUserData: " + channelUserData);
                callbackUnionLoginSuccess(listener, channelUserData);
            }

            @Override
            public void onError(ExError error) {
                // The error code and message are logged before the dialog, so failures show up in
                // logs even if the dialog is never confirmed.
                Logger.w(TAG, "doUnionLogin onError: code: " + error.getCode() + ", msg: " + error.getMsg());
                hideLoading();
                String title = getString(BelbevoResources.Strings.ERROR_TIP_LOGIN_FAIL);
                DialogHelper.showErrorDialog(activity, error, title, null, new SimpleCallback<String>() {
                    @Override
                    public void callback(String title) {
                        loggingIn = false;
                        callbackUnionLoginFail(listener, title);
                    }
                });
            }
        });
    }

    /**
     * Copies eight fields from the server's UserData into a ChannelUserData. Its output feeds both
     * the union-login callback and the convert login path.
     */
    private ChannelUserData toChannelUserData(UserData userData) {
        ChannelUserData channelUserData = new ChannelUserData();
        channelUserData.setOpenId(userData.getOpenId());
        channelUserData.setToken(userData.getToken());
        channelUserData.setZoneId(userData.getZoneId());
        channelUserData.setExtraJson(userData.getExtraJson());
        channelUserData.setBirthday(userData.getBirthday());
        channelUserData.setChannelUID(userData.getChannelUID());
        channelUserData.setAuth(userData.isAuth());
        channelUserData.setGuest(userData.isGuest());
        return channelUserData;
    }

    /**
     * The game receives login success only after LoginHelper.verifyAccount calls back. If
     * verification never completes, the game is never told.
     */
    private void notifyLoginSuccess(Activity activity, final UserInfo userInfo, final LoginListener loginListener) {
        LoginHelper.getInstance().verifyAccount(activity, new SimpleCallback<Void>() {
            @Override
            public void callback(Void ignored) {
                callbackLoginSuccess(loginListener, userInfo);
            }
        });
    }

    @Override
    public void pay(final Activity activity, final PayConfig payConfig, final PayListener payListener) {
        // The checks run in this order: ready, logged in, parameters, concurrency guard. The first
        // three fail without taking the guard, so a bad call cannot block a later pay.
        if (!isReady()) {
            String errorMsg = ResourceUtil.getString(activity, BelbevoResources.Strings.NOT_INIT);
            showMessage(errorMsg);
            callbackPayFail(payListener, errorMsg);
            return;
        }
        if (!isLoggedIn()) {
            String errorMsg = ResourceUtil.getString(activity, BelbevoResources.Strings.NOT_LOGIN);
            showMessage(errorMsg);
            callbackPayFail(payListener, errorMsg);
            return;
        }
        // Price must be non-empty and parse to a value above zero, and the server ID must be
        // non-empty. For example, a price of "0" becomes 0 ≤ 0 and is rejected, while "6" passes.
        // The failure reaches the listener only when the user dismisses the dialog.
        if (payConfig == null || TextUtils.isEmpty(payConfig.getPrice()) || StringNumberUtil.stringToFloat(payConfig.getPrice()) <= 0 || TextUtils.isEmpty(payConfig.getServerId())) {
            final String errorMsg = getString(BelbevoResources.Strings.ERROR_PARAM_INVALID);
            SDKDialog.show(activity, errorMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    callbackPayFail(payListener, errorMsg);
                }
            });
            return;
        }
        // Same pattern as the init and login guards. A concurrent pay gets ERROR_PAY_CONCURRENT
        // and does not replace the stored listener.
        synchronized (LOCK_PAY) {
            if (paying) {
                Logger.w(TAG, "正在支付, 请勿重复...");
                String errorMsg = getString(BelbevoResources.Strings.ERROR_PAY_CONCURRENT);
                callbackPayFail(payListener, errorMsg);
                return;
            }
            paying = true;
        }
        resetPayFlag();
        this.payListener = payListener;
        // Push polling stops for the payment. refreshFcmState restarts it on the next onResume
        // when it is enabled.
        PushHelper.getInstance().stop();
        // The channel-pay route hands the whole payment to PayHelper. The other route first
        // creates a server order, then launches the channel pay with it.
        if (PayHelper.isChannelPay()) {
            if (isPayConfirmEnabled()) {
                // Order details are shown only when pay confirmation is on and the global data is
                // in debug mode. Otherwise startPay is called directly.
                if (isShowPayDetail(activity)) {
                    // Show the order details for confirmation before paying
                    StringBuilder sb = new StringBuilder();
                    sb
                            .append("商品名称:").append(payConfig.getProductName()).append("\n")
                            .append("商品价格:").append(payConfig.getPrice()).append("元").append("\n")
                            .append("商品数量:").append(payConfig.getQuantity()).append("\n")
                            .append("商品ID:\t").append(payConfig.getProductId()).append("\n")
                            .append("区服ID:\t").append(payConfig.getServerId()).append("\n")
                            .append("角色ID:\t").append(payConfig.getRoleId()).append("\n");
                    // This is a single-button dialog. startPay runs only after the user taps it.
                    SDKDialog.show(activity, sb.toString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PayHelper.getInstance().startPay(activity, payConfig, payListener);
                        }
                    });
                } else {
                    PayHelper.getInstance().startPay(activity, payConfig, payListener);
                }
            } else {
                PayHelper.getInstance().startPay(activity, payConfig, payListener);
            }
        } else {
            requestPayOrder(activity, payConfig, payListener);
        }
    }

    /**
     * The loading indicator always shows here, whatever the loading config says. This method is
     * also re-entered after a successful re-authentication.
     */
    private void requestPayOrder(final Activity activity, final PayConfig payConfig, final PayListener payListener) {
        showLoading(activity);
        // The value depends only on whether pay confirmation is enabled, and it is passed to the
        // order request unchanged.
        int delay = isPayConfirmEnabled() ? 60 : 0;
        ApiClient.createPayOrder(payConfig, delay, new Callback<PayOrder>() {
            @Override
            public void onSuccess(PayOrder payOrder) {
                hideLoading();
                // The guard clears as soon as the order exists, before launchPay runs, so the
                // channel payment screen itself is not covered by it.
                paying = false;
                // launchPay is posted to the UI thread because the channel pay opens its own UI
                // from the network callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        launchPay(activity, payConfig, payOrder, payListener);
                    }
                });
            }

            @Override
            public void onError(ExError error) {
                hideLoading();
                // A relogin error re-runs the same order request after the auth step returns a
                // result. A null result is reported to the game as a cancel, not a failure, which
                // clears the pay guard.
                if (DialogHelper.isNeedRelogin(error)) {
                    PushHelper.getInstance().requestAuth(error.getMsg(), new SimpleCallback<AuthResult>() {
                        @Override
                        public void callback(AuthResult result) {
                            if (result != null) {
                                // A successful re-auth repeats the same order request with the
                                // same config and listener, showing the loading indicator again.
                                requestPayOrder(activity, payConfig, payListener);
                            } else {
                                callbackPayCancel(payListener);
                            }
                        }
                    });
                } else {
                    String title = getString(BelbevoResources.Strings.ERROR_TIP_PAY_FAIL);
                    DialogHelper.showErrorDialog(activity, error, title, null, new SimpleCallback<String>() {
                        @Override
                        public void callback(String title) {
                            callbackPayFailWithFcm(payListener, title, true);
                        }
                    });
                }
            }
        });
    }

    private void launchPay(Activity activity, PayConfig payConfig, PayOrder payOrder, final PayListener payListener) {
        // The channel config combines the game's PayConfig with the server's PayOrder.
        ChannelPayConfig channelPayConfig = new ChannelPayConfig(payConfig, payOrder);
        getChannelSdk().pay(activity, channelPayConfig, new ChannelPayListener() {
            @Override
            public void onFinished() {
                // The result's price, product ID and custom info come from the game's own
                // PayConfig, not from the server order.
                PayResult result = new PayResult();
                result.setPrice(payConfig.getPrice());
                result.setProductId(payConfig.getProductId());
                result.setCustomInfo(payConfig.getCustomInfo());
                callbackPayFinish(payListener, result);
            }

            @Override
            public void onCancel() {
                callbackPayCancel(payListener);
            }

            @Override
            public void onFail(String message) {
                callbackPayFailWithFcm(payListener, message, true);
            }
        });
    }

    @Override
    public void collectData(final Activity activity, final CollectInfo collectInfo) {
        // When the channel needs more game info, the report is sent first and the channel is
        // called only after it succeeds. Then the role creation time from the response is added to
        // the extras. On a report error the channel gets nothing.
        if (getChannelSdk().needMoreGameInfo(getContext())) {
            ApiClient.reportCollect(collectInfo, true, new Callback<CollectResult>() {
                @Override
                public void onSuccess(CollectResult result) {
                    if (result != null && !TextUtils.isEmpty(result.getCreateTime())) {
                        collectInfo.addExtraParam(CollectInfo.KEY_ROLE_CREATE_TIME, result.getCreateTime());
                    }
                    doCollectData(activity, collectInfo);
                }

                @Override
                public void onError(ExError error) {
                    Logger.w(TAG, "collectData error: code: %d, msg: %s", error.getCode(), error.getMsg());
                }
            });
        } else {
            // Otherwise the report is sent with no callback, and the channel receives the data at
            // once without waiting for it.
            ApiClient.reportCollect(collectInfo, false, null);
            doCollectData(activity, collectInfo);
        }
    }

    private void doCollectData(Activity activity, CollectInfo collectInfo) {
        getChannelSdk().collectData(activity, collectInfo);
    }

    /**
     * The availability checks run on the caller's thread. The matching actions below are posted to
     * the UI thread.
     */
    @Override
    public boolean isUserCenterAvailable(Context context) {
        return getChannelSdk().isUserCenterAvailable(context);
    }

    @Override
    public void showUserCenter(final Activity activity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getChannelSdk().showUserCenter(activity);
            }
        });
    }

    @Override
    public boolean isSwitchAccountAvailable(Context context) {
        return getChannelSdk().isSwitchAccountAvailable(context);
    }

    @Override
    public void switchAccount(final Activity activity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getChannelSdk().switchAccount(activity);
            }
        });
    }

    /**
     * The game's ExitListener is wrapped, so both exit events go through the BaseSdk callback
     * helpers instead of straight to the game.
     */
    @Override
    public void showExit(final Activity activity, final ExitListener exitListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getChannelSdk().showExit(activity, new ExitListener() {
                    @Override
                    public void onGameExit() {
                        callbackGameExit(exitListener);
                    }

                    @Override
                    public void onShowGameExitDialog() {
                        callbackOnShowGameExitDialog(exitListener);
                    }
                });
            }
        });
    }

    @Override
    public void releaseSDK(final Activity activity) {
        // Nothing is released if init never completed, so the guards and the channel are left
        // untouched in that case.
        if (!isReady()) {
            return;
        }
        initializing = false;
        loggingIn = false;
        paying = false;
        // The user flags are cleared only when the clearDataOnExit config is set. Otherwise a
        // later pay still sees the user as logged in.
        if (SdkConfigHolder.getConfig(AppHelper.getContext()).isClearDataOnExit()) {
            Logger.w(TAG, "releaseSDK: clearDataWhenExit = true");
            userDataReady = false;
            userLoggedIn = false;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getChannelSdk().releaseSDK(activity);
            }
        });
    }

    public boolean isChannelIDAuthSupported() {
        return getChannelSdk().isChannelSupportIDAuth(AppHelper.getContext());
    }

    public void doChannelIDAuth(Context context, SimpleCallback<AuthResult> callback) {
        getChannelSdk().doChannelIDAuth(context, callback);
    }

    /**
     * Saves update type 1 into the cached init data and binds the activity. That value later makes
     * checkAppState open ConvertActivity on login and when the activity changes.
     */
    private void handleGameUpdate(final Activity activity, boolean resume) {
        InitData initData = SdkCacheHolder.getInstance().getCachedGlobalData().getInitData();
        initData.setUpdateType(1);
        if (TextUtils.isEmpty(initData.getUpdateMsg())) {
            // A default update message is filled in only when the server sent none.
            initData.setUpdateMsg("您的游戏需要更新成新平台游戏包才能进行正常游戏");
        }
        SdkCacheHolder.getInstance().getCachedGlobalData().saveInitData(initData);
        SdkCacheHolder.getInstance().bindActivity(activity);
        // resume true reloads data without opening any screen. false opens ConvertActivity
        // directly.
        if (resume) {
            afterInitData(activity, true);
        } else {
            ConvertActivity.start(activity);
        }
    }

    /**
     * Public entry for the convert screen. It reloads data with fromLogin true, so channel init is
     * not repeated.
     */
    public void requestAccountConvert(Activity activity) {
        afterInitData(activity, true);
    }

    private void checkAppState(Activity activity) {
        InitData initData = SdkCacheHolder.getInstance().getInitData(AppHelper.getContext());
        // A null InitData, for example before any init, skips the check. Only update type 1 opens
        // the convert screen.
        if (initData != null && initData.getUpdateType() == 1) {
            ConvertActivity.start(activity);
        }
    }

    /**
     * This setting decides both the order-details dialog and the delay value sent with server
     * orders.
     */
    private boolean isPayConfirmEnabled() {
        return SdkCacheHolder.getInstance().getSdkConfig().isPayConfirm();
    }

    /**
     * The order-details dialog is tied to the global debug-mode flag.
     */
    private boolean isShowPayDetail(Activity activity) {
        return SdkCacheHolder.getInstance().getGlobalData(activity).isDebugMode();
    }

    /**
     * Index 0 opens the user center and 1 switches account. Any other index does nothing.
     */
    public void handleAccountAction(Activity activity, int menuIndex) {
        switch (menuIndex) {
            case 0:
                showUserCenter(activity);
                break;
            case 1:
                switchAccount(activity);
                break;
        }
    }

    public boolean canShowBubble(Activity activity) {
        // All four conditions must hold. The && short-circuits, so the channel is not queried
        // while the user is logged out.
        return isLoggedIn() && getChannelSdk().enableSdkBubble(activity) && isUserCenterAvailable(activity) && isSwitchAccountAvailable(activity);
    }

    @Override
    public int getTpUid() {
        // Returns the channel's numeric ID for the application context.
        return getChannelSdk().getChannelId(AppHelper.getContext());
    }

    @Override
    public String getAppId() {
        return SdkCacheHolder.getInstance().getGlobalData(AppHelper.getContext()).getAppId();
    }

    @Override
    public String getPacketId() {
        return SdkCacheHolder.getInstance().getGlobalData(AppHelper.getContext()).getPacketId();
    }

    @Override
    public String getAndroidId() {
        // Reads the device's Android ID through DeviceUtil with the stored application context.
        return DeviceUtil.getAndroidId(AppHelper.getContext());
    }

    @Override
    public String getOAID() {
        return AppHelper.getOAID();
    }

    @Override
    public String getSdkUUID() {
        return AppHelper.getSdkUUID();
    }

    @Override
    public void requestPermission(Activity activity, PermissionOps config, IPermissionRequestCallback callback) {
        // Permission requests go to the PermissionHelper singleton. Only isPermissionGranted uses
        // a static helper.
        PermissionHelper.getInstance().requestPermission(activity, config, callback);
    }

    @Override
    public void requestPermissions(Activity activity, List<PermissionOps> configs, IMultiplePermissionsRequestCallback callback) {
        PermissionHelper.getInstance().requestPermissions(activity, configs, callback);
    }

    @Override
    public boolean isPermissionGranted(Context context, String permission) {
        return PermissionHelper.isPermissionGranted(context, permission);
    }

    @Override
    public void onCreate(Activity activity) {
        // Same context setup as in init, so a lifecycle call that comes before init still gets an
        // application context.
        if (AppHelper.getContext() == null) {
            AppHelper.setContext(activity.getApplicationContext());
        }
        // Logs the version code, build number and resource version string when the activity is
        // created, then forwards onCreate to the channel.
        Logger.d(TAG, "onCreate: Version: %d, SubVersion: %s, ResVersion: %s", Constants.VersionInfo.SDK_VERSION_CODE, Constants.VersionInfo.BUILD_NUMBER, getString("belbevo_sdk_res_version"));
        getChannelSdk().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        getChannelSdk().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        getChannelSdk().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // The convert-state check runs only when the resumed activity differs from the recorded
        // one, not on every resume.
        if (AppHelper.isActivityChanged(activity)) {
            checkAppState(activity);
        }
        getChannelSdk().onResume(activity);
        // The bubble is shown on each resume and hidden again in onPause.
        FloatBubble.getInstance().show(activity);
        refreshFcmState();
    }

    /**
     * Push starts with the stored fcmInfo only when the SDK is ready and FCM is enabled. In every
     * other case the info is cleared and push stops, so it cannot keep running after init is lost.
     */
    private void refreshFcmState() {
        if (isReady()) {
            if (SdkCacheHolder.getInstance().isFcmEnabled()) {
                PushHelper.getInstance().start(fcmInfo);
                return;
            }
        }
        setFcmInfo(null);
        PushHelper.getInstance().stop();
    }

    @Override
    public void onPause(Activity activity) {
        // The bubble is hidden before the channel gets onPause.
        FloatBubble.getInstance().hide();
        getChannelSdk().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        getChannelSdk().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Unlike releaseSDK, this runs without an isReady check and calls the channel
        // synchronously. It clears the guards so that a new activity can init, log in and pay
        // again.
        initializing = false;
        loggingIn = false;
        paying = false;
        if (SdkConfigHolder.getConfig(AppHelper.getContext()).isClearDataOnExit()) {
            Logger.w(TAG, "onDestroy: clearDataWhenExit = true");
            userDataReady = false;
            userLoggedIn = false;
        }
        // Destroys the bubble before the channel's onDestroy, matching the cleanup done at the
        // start of init.
        FloatBubble.getInstance().destroy();
        getChannelSdk().onDestroy(activity);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        getChannelSdk().onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        getChannelSdk().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getChannelSdk().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        getChannelSdk().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        getChannelSdk().onSaveInstanceState(activity, outState);
    }

    @Override
    public boolean isBonusPointsEnabled(Context context) {
        return getChannelSdk().isBonusPointsEnabled(context);
    }

    @Override
    public void showBonusPoints(Activity activity, BonusConfig bonusConfig) {
        getChannelSdk().showBonusPoints(activity, bonusConfig);
    }

    @Override
    public void commonApi1(Context context, Object... objects) {
        // The commonApi methods forward their context, callbacks and varargs to the channel
        // unchanged, and return its result where there is one.
        getChannelSdk().commonApi1(context, objects);
    }

    @Override
    public void commonApi2(Context context, Object... objects) {
        getChannelSdk().commonApi2(context, objects);
    }

    @Override
    public Object commonApi3(Context context, Object... objects) {
        return getChannelSdk().commonApi3(context, objects);
    }

    @Override
    public Object commonApi4(Context context, Object... objects) {
        return getChannelSdk().commonApi4(context, objects);
    }

    @Override
    public <T> void commonApi5(Context context, SimpleCallback<T> callback, Object... objects) {
        getChannelSdk().commonApi5(context, callback, objects);
    }

    @Override
    public <T> void commonApi6(Context context, Callback<T> callback, Object... objects) {
        getChannelSdk().commonApi6(context, callback, objects);
    }

    @Override
    protected void onInitComplete() {
        // Each channel event is forwarded unchanged, with its ID and JSON parameters, to
        // EventReporter.
        getChannelSdk().setupEventReceiver(new ChannelEventListener() {
            @Override
            public void onEvent(String eventId, String paramsJson) {
                EventReporter.onEvent(eventId, paramsJson);
            }
        });
    }

    @Override
    public String getSdkSubVersion() {
        // The version getters return compile-time constants from Constants.VersionInfo, the same
        // values onCreate logs.
        return Constants.VersionInfo.BUILD_NUMBER;
    }

    @Override
    public int getSdkVersionCode() {
        return Constants.VersionInfo.SDK_VERSION_CODE;
    }

    @Override
    public String getSdkVersionName() {
        return Constants.VersionInfo.SDK_VERSION_NAME;
    }

    public void onVisible(Activity activity) {
    }
}
