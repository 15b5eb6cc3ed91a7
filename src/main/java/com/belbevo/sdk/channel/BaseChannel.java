/*
 * Gives channel implementations one place to report init, login, account switch, payment, exit and
 * auth outcomes to the listeners that callers hand in. Each callback helper drops the call when
 * its listener is null. Otherwise it wraps the listener call in a Runnable and passes it to
 * AppHelper.runOnUiThread, so the listener runs wherever that helper schedules it rather than on
 * the caller's thread. Union login is delegated to ChannelUtil, and event reception does nothing
 * until a subclass overrides it.
 */
package com.belbevo.sdk.channel;

import android.app.Activity;

import com.belbevo.sdk.core.AppHelper;
import com.belbevo.sdk.core.SdkChannelBase;
import com.belbevo.sdk.open.ExitListener;
import com.belbevo.sdk.open.SimpleCallback;

public abstract class BaseChannel extends SdkChannelBase {

    /**
     * Passes all three arguments unchanged to ChannelUtil.doUnionLogin; a subclass that overrides
     * this can report results with callbackUnionLoginSuccess and callbackUnionLoginFail.
     */
    protected void doUnionLogin(Activity activity, ChannelUserInfo channelUserInfo, UnionLoginListener listener) {
        ChannelUtil.doUnionLogin(activity, channelUserInfo, listener);
    }

    /**
     * Parameters are final because the anonymous Runnable captures them. The data object is held
     * by reference, so if the Runnable runs later, the listener sees any changes made to data
     * after this call.
     */
    protected void callbackUnionLoginSuccess(final ChannelUserData data, final UnionLoginListener listener) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(data);
                }
            });
        }
    }

    protected void callbackUnionLoginFail(final UnionLoginListener listener, final String message) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(message);
                }
            });
        }
    }

    /**
     * A null listener makes this a silent no-op, as in every helper here, so a caller that omits
     * its listener gets neither an error nor a notification.
     */
    protected void callbackInitSuccess(final ChannelInitListener listener) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    protected void callbackInitFail(final ChannelInitListener listener, final String message) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.onFail(message);
                }
            });
        }
    }

    /**
     * All login outcomes share one ChannelLoginListener: success, cancel, fail, the switch-account
     * notice and switch success each map to their own listener method.
     */
    protected void callbackLoginSuccess(final ChannelLoginListener listener, final ChannelUserData data) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.onLoginSuccess(data);
                }
            });
        }
    }

    protected void callbackLoginCancel(final ChannelLoginListener listener) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onLoginCancel();
                }
            });
        }
    }

    protected void callbackLoginFail(final ChannelLoginListener listener, final String message) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.onLoginFail(message);
                }
            });
        }
    }

    /**
     * Carries no data and only tells the listener that an account switch is wanted; the user data
     * of a completed switch goes through callbackSwitchAccountSuccess.
     */
    protected void callbackNoticeGameToSwitchAccount(final ChannelLoginListener listener) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onNoticeGameToSwitchAccount();
                }
            });
        }
    }

    protected void callbackSwitchAccountSuccess(final ChannelLoginListener listener, final ChannelUserData data) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSwitchAccountSuccess(data);
                }
            });
        }
    }

    /**
     * Payment success is reported as onFinished, because ChannelPayListener has no separate
     * success method.
     */
    protected void callbackPaySuccess(final ChannelPayListener listener) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.onFinished();
                }
            });
        }
    }

    protected void callbackPayCancel(final ChannelPayListener listener) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }

    protected void callbackPayFail(final ChannelPayListener listener, final String message) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(message);
                }
            });
        }
    }

    /**
     * Exit has two outcomes: onGameExit here, or onShowGameExitDialog through
     * callbackOnShowGameExitDialog below.
     */
    protected void callbackGameExit(final ExitListener listener) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.onGameExit();
                }
            });
        }
    }

    protected void callbackOnShowGameExitDialog(final ExitListener listener) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.onShowGameExitDialog();
                }
            });
        }
    }

    /**
     * Delivers the AuthResult through the generic SimpleCallback, so the result object, not a
     * dedicated listener method, tells the outcome.
     */
    protected void callbackChannelAuthFinish(final SimpleCallback<AuthResult> callback, final AuthResult result) {
        if (callback != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(result);
                }
            });
        }
    }

    /**
     * The default ignores the listener, so no events reach a ChannelEventListener unless a
     * subclass overrides this method.
     */
    @Override
    public void setupEventReceiver(ChannelEventListener listener) {

    }

}
