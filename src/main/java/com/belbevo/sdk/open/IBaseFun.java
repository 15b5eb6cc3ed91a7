package com.belbevo.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * @className: IBaseFun
 * @description: 平台中立接口
 */
public interface IBaseFun {
    /**
     * 平台中立接口，用于区分渠道的特殊业务接口，非标准接口时游戏可使用该方法
     *
     * @param activity 调用Activity
     * @param args     参数列表，具体参数需要和渠道商定
     */
    void commonApi1(Context activity, Object... args);

    /**
     * 平台中立接口，用于区分渠道的特殊业务接口，非标准接口时游戏可使用该方法
     *
     * @param activity 调用的Activity
     * @param args     参数列表，具体参数需要和渠道商定
     */
    void commonApi2(Context activity, Object... args);

    /**
     * 平台中立接口，用于区分渠道的特殊业务接口，非标准接口时游戏可使用该方法
     *
     * @param activity 调用的Activity
     * @param args     参数列表，具体参数需要和渠道商定
     * @param callback 回调函数
     */
    <T> void commonApi5(Context activity, SimpleCallback<T> callback, Object... args);

    /**
     * 平台中立接口，用于区分渠道的特殊业务接口，非标准接口时游戏可使用该方法
     *
     * @param activity 调用的Activity
     * @param args     参数列表，具体参数需要和渠道商定
     * @param callback 回调函数
     */
    <T> void commonApi6(Context activity, Callback<T> callback, Object... args);


    /**
     * 平台中立接口，用于区分渠道的特殊业务接口，非标准接口时游戏可使用该方法
     *
     * @param activity 调用的Activity
     * @param args     参数列表，具体参数需要和渠道商定
     * @return 渠道返回值，根据具体渠道实现而定
     */
    Object commonApi3(Context activity, Object... args);

    /**
     * 平台中立接口，用于区分渠道的特殊业务接口，非标准接口时游戏可使用该方法
     *
     * @param activity 调用的Activity
     * @param args     参数列表，具体参数需要和渠道商定
     * @return 渠道返回值，根据具体渠道实现而定
     */
    Object commonApi4(Context activity, Object... args);

    /**
     * Activity生命周期方法
     * @param activity
     */
    void onStart(Activity activity);

    /**
     * The remaining lifecycle hooks take the same Activity that the host is forwarding; the host
     * is expected to call each one from its matching Activity callback.
     */
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * Arguments are passed unchanged from the Activity's own permission result.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * SDK销毁
     * @param activity
     */
    void releaseSDK(Activity activity);

    /**
     * 查询是否积分兑换功能
     *
     * @param activity
     * @return 是否支持积分兑换
     */
    boolean isBonusPointsEnabled(Context activity);

    /**
     * 显示积分兑换页面
     *
     * @param activity 调用积分兑换的Activity
     * @param config   积分兑换必要参数 BonusConfig
     */
    void showBonusPoints(Activity activity, BonusConfig config);
}
