/*
 * Runs a payment entirely through the channel SDK, with no server order. The newest payment's
 * listener is kept in current, and each channel callback first passes through end. Only the first
 * result for the newest payment therefore reaches the game, and starting another payment drops
 * whatever the earlier one reports later.
 */
package com.belbevo.sdk.core;

import android.app.Activity;

import com.belbevo.sdk.bean.PayOrder;
import com.belbevo.sdk.channel.ChannelPayConfig;
import com.belbevo.sdk.channel.ChannelPayListener;
import com.belbevo.sdk.open.PayConfig;
import com.belbevo.sdk.open.PayListener;
import com.belbevo.sdk.open.PayResult;

/**
 * 渠道独立支付：不向SDK服务端下单，直接由渠道支付
 */
public class PayHelper {

    private static final PayHelper INSTANCE = new PayHelper();

    /**
     * 进行中的支付；换号/重新登录后清掉，之前用户的支付结果不再回调
     */
    private PayListener current;

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    public static boolean isChannelPay() {
        return SdkCacheHolder.getInstance().getSdkConfig().isChannelPay();
    }

    public void startPay(Activity activity, final PayConfig payConfig, final PayListener payListener) {
        // No server order on this path: the order values stay empty.
        ChannelPayConfig channelPayConfig = new ChannelPayConfig(payConfig, new PayOrder());
        // Set before calling pay, so a channel that reports synchronously already finds this
        // listener current.
        current = payListener;
        final DySdkImpl sdk = DySdkImpl.getInstance();
        sdk.getChannelSdk().pay(activity, channelPayConfig, new ChannelPayListener() {
            @Override
            public void onFinished() {
                if (end(payListener)) {
                    // The result is built from the game's own pay config, not from anything
                    // returned by the channel.
                    PayResult result = new PayResult();
                    result.setPrice(payConfig.getPrice());
                    result.setProductId(payConfig.getProductId());
                    result.setCustomInfo(payConfig.getCustomInfo());
                    sdk.callbackPayFinish(payListener, result);
                }
            }

            @Override
            public void onCancel() {
                if (end(payListener)) {
                    sdk.callbackPayCancel(payListener);
                }
            }

            @Override
            public void onFail(String message) {
                if (end(payListener)) {
                    sdk.callbackPayFailWithFcm(payListener, message, true);
                }
            }
        });
    }

    /**
     * Synchronized compare-and-clear: returns true once for the current listener, then false for
     * any repeated or stale callback.
     */
    private synchronized boolean end(PayListener payListener) {
        if (current != payListener) {
            return false;
        }
        current = null;
        return true;
    }

    public synchronized void clearCache() {
        current = null;
    }
}
