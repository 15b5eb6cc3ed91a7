package com.belbevo.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belbevo.sdk.core.AppHelper;
import com.belbevo.sdk.core.DySdkImpl;
import com.belbevo.sdk.core.PermissionFlow;
import com.belbevo.sdk.core.SdkCacheHolder;
import com.belbevo.sdk.open.Callback;
import com.belbevo.sdk.open.SimpleCallback;
import com.belbevo.sdk.ui.view.LoadingView;
import com.belbevo.sdk.ui.view.SDKDialog;
import com.belbevo.sdk.util.AppInfoUtil;
import com.belbevo.sdk.util.ToastUtil;
import com.belbevo.sdk.util.permission.IMultiplePermissionsRequestCallback;
import com.belbevo.sdk.util.permission.IPermissionRequestCallback;
import com.belbevo.sdk.util.permission.PermissionHelper;
import com.belbevo.sdk.util.permission.PermissionOps;

import java.util.List;
import java.util.Map;

/**
 * 渠道接口里常用工具
 */
public final class ChannelUtil {

    /**
     * Private constructor: the class exposes static helpers only.
     */
    private ChannelUtil() {
        // 不需要有对象实例
    }

    /**
     * 获取Android Context上下文
     **/
    public static Context getContext() {
        return AppHelper.getContext();
    }

    /**
     * 在主线程执行Runnable
     **/
    public static void runOnUiThread(Runnable runnable) {
        AppHelper.runOnUiThread(runnable);
    }

    /**
     * 延迟在主线程执行Runnable
     **/
    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        AppHelper.runOnUiThread(runnable, delayMillis);
    }

    /**
     * 启动Activity
     **/
    public static void startActivity(Context context, Class<?> activityClass, boolean isFinish) {
        AppHelper.startActivity(context, activityClass, isFinish);
    }

    /**
     * 启动Activity
     **/
    public static void startActivity(Context context, Class<?> activityClass) {
        startActivity(context, activityClass, false);
    }

    /**
     * 根据Intent启动Activity
     **/
    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    /**
     * 根据Intent启动Activity
     **/
    public static void startActivity(Context context, Intent intent, boolean isFinish) {
        AppHelper.startActivity(context, intent, isFinish);
    }

    /**
     * 根据Intent启动Activity并期待返回结果
     **/
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        AppHelper.startActivityForResult(activity, intent, requestCode);
    }

    /**
     * 强制退出程序
     **/
    public static void forceExit(Context context) {
        AppInfoUtil.exit(context);
    }

    /**
     * 获取游戏包VersionCode
     **/
    public static long getAppVersionCode(Context context) {
        return AppInfoUtil.getAppVersionCode(context);
    }

    /**
     * 获取游戏包Version
     **/
    public static String getAppVersionName(Context context) {
        return AppInfoUtil.getAppVersionName(context);
    }

    /**
     * 显示Loading提示
     **/
    public static void showLoading(Activity activity, String msg) {
        // The msg argument is never passed on; the loading view shows no text from it.
        LoadingView.getInstance().show(activity);
    }

    /**
     * 隐藏Loading提示
     **/
    public static void hideLoading() {
        LoadingView.getInstance().hide();
    }

    /**
     * <p>判断针对{@link Manifest.permission}的权限状态是否OK</p>
     * <p>比如判断是否有{@link Manifest.permission#READ_PHONE_STATE}</p>
     * <p>比如判断是否有{@link Manifest.permission#WRITE_EXTERNAL_STORAGE}</p>
     *
     * @param context    上下文
     * @param permission 权限
     * @return true表示有权限，false则表示无权限
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionHelper.isPermissionGranted(context, permission);
    }

    /**
     * <p>请求权限，见{@link Manifest.permission}</p>
     *
     * @param context       上下文
     * @param permissionOps 权限
     * @param callback      权限请求结果回调
     */
    public static void requestPermission(Context context, PermissionOps permissionOps,
                                         IPermissionRequestCallback callback) {
        PermissionHelper.getInstance().requestPermission(context, permissionOps, callback);
    }

    /**
     * <p>请求多个权限的请求</p>
     *
     * @param context           上下文
     * @param permissionOpsList 权限（见{@link Manifest.permission}）
     * @param callback          权限请求结果回调
     */
    public static void requestPermissions(Context context,
                                          List<PermissionOps> permissionOpsList, IMultiplePermissionsRequestCallback callback) {
        PermissionHelper.getInstance().requestPermissions(context, permissionOpsList, callback);
    }

    /**
     * <p>请求SD卡读写权限</p>
     */
    public static void requestStoragePermission(Context context, boolean cp, boolean showRationale, SimpleCallback<Boolean> callback) {
        // The flags cp and showRationale go straight to PermissionFlow.requestStorage; the result
        // arrives through callback as a Boolean.
        PermissionFlow.requestStorage(context, cp, showRationale, callback);
    }

    /**
     * 显示弹窗
     *
     * @param title    标题
     * @param msg      消息内容
     */
    public static void showOneBtnDialog(Activity activity, String title, CharSequence msg, String btnText,
                                        DialogInterface.OnClickListener listener) {
        SDKDialog.show(activity, title, msg, btnText, listener);
    }

    /**
     * 显示弹窗
     *
     * @param title    标题
     * @param msg      消息内容
     */
    public static void showTwoBtnDialog(Activity activity, String title, CharSequence msg, String textLeft, DialogInterface.OnClickListener listenerLeft, String textRight,
                                        DialogInterface.OnClickListener listenerRight) {
        SDKDialog.show(activity, title, msg, textLeft, listenerLeft, textRight, listenerRight);
    }

    /**
     * 获取AppId|游戏标识
     */
    public static String getAppId() {
        // Reads the cached app config with the application context, so it works before any
        // Activity exists.
        return SdkCacheHolder.getInstance().getGlobalData(getContext()).getAppId();
    }

    /**
     * 获取分包号
     */
    public static String getPacketId(Context context) {
        return SdkCacheHolder.getInstance().getGlobalData(context).getPacketId();
    }

    /**
     * 获取OAID
     */
    public static String getOAID(Context context) {
        // The context argument is unused; the OAID comes from AppHelper alone.
        return AppHelper.getOAID();
    }

    /**
     * 获取登录账号标识
     */
    public static String getOpenId(Context context) {
        return SdkCacheHolder.getInstance().getUserData(context).getOpenId();
    }

    /**
     * 获取登录token
     */
    public static String getToken() {
        // Reads the token from the cached user config; it is only meaningful after a login has
        // stored one.
        return SdkCacheHolder.getInstance().getUserData(getContext()).getToken();
    }

    /**
     * 是否启用了防沉迷系统
     */
    public static boolean isAntiAddictionEnabled(Context context) {
        return SdkCacheHolder.getInstance().getInitData(context).getEnableAntiAddiction();
    }

    /**
     * 获取游戏链接
     */
    public static String getGameUrl() {
        return SdkCacheHolder.getInstance().getInitData(getContext()).getGameUrl();
    }

    /**
     * 显示自定义Toast提示
     */
    public static void showToast(Context context, String message, boolean isLong) {
        ToastUtil.show(context, message, isLong);
    }

    /**
     * 是否是竖屏
     */
    public static boolean isPortrait(Context context) {
        return AppHelper.isPortrait(context);
    }

    /**
     * 触发联运登录
     *
     * @param channelUserInfo 组装好的登录参数
     */
    public static void doUnionLogin(Activity activity, ChannelUserInfo channelUserInfo, UnionLoginListener listener) {
        // The channelUserInfo argument must already hold the assembled channel user data; this
        // method only hands it on.
        DySdkImpl.getInstance().doUnionLogin(activity, channelUserInfo, listener);
    }

    /**
     * 查询腾讯货币余额
     *
     * @param appType  应用|游戏类型
     * @param platform 平台
     * @param payChan  支付渠道ID
     * @param userId   用户|玩家ID
     * @param gameId   游戏|应用ID
     * @param orderId  充值订单号
     * @param zoneId   区号
     * @param roleId   角色ID
     * @param callback 结果回调
     */
    public static void queryTxBalance(int appType, int platform, int payChan, String userId,
                                      String gameId, String orderId, String zoneId, String roleId, Map<String, Object> extra,
                                      Callback<TxBalance> callback) {
        DySdkImpl.getInstance().queryTxBalance(appType, platform, payChan, userId, gameId, orderId, zoneId, roleId, extra, callback);
    }

    /**
     * <p>向服务端提交腾讯货币充值结果</p>
     *
     * @param appType  应用|游戏类型
     * @param platform 平台
     * @param payChan  支付渠道ID
     * @param userId   用户|玩家ID
     * @param gameId   游戏|应用ID
     * @param orderId  充值订单号
     * @param zoneId   区号
     * @param roleId   角色ID
     * @param tcTxId   腾讯交易流水id
     * @param payTxt   支付结果文本串
     * @param payCode  充值支付结果
     */
    public static void submitTxPayResult(int appType, int platform, int payChan, String userId,
                                         String gameId, String orderId, String zoneId, String roleId, String tcTxId,
                                         String payTxt, int payCode, Map<String, Object> extra, Callback<Void> callback) {
        // payCode and payTxt are sent to the server unchanged together with the order identifiers,
        // so the server is the one that judges the outcome.
        DySdkImpl.getInstance().submitTxPayResult(appType, platform, payChan, userId, gameId, orderId, zoneId, roleId, tcTxId, payTxt, payCode, extra, callback);
    }

    /**
     * <p>向服务端提交华为支付的结果</p>
     *
     * @param userId  用户|玩家ID
     * @param gameId  游戏|应用ID
     * @param orderId 充值订单号
     * @param payData 华为支付成功后返回的结果文本串
     */
    public static void submitHuaweiPayResult(String userId, String gameId, String orderId, String payData, Map<String, Object> extra, Callback<Void> callback) {
        DySdkImpl.getInstance().submitHuaweiPayResult(userId, gameId, orderId, payData, extra, callback);
    }

    /**
     * 检查充值结果，默认时间间隔2秒，最大请求次数180，参见{@link #checkOrderResult(String, int, int, Callback)}
     */
    public static void checkOrderResult(String orderId, Callback<OrderResult> callback) {
        // Polls every 2 seconds up to 180 times, so the wait ends after about 2 × 180 = 360
        // seconds (six minutes) when no final result arrives.
        checkOrderResult(orderId, 2, 180, callback);
    }

    /**
     * 检查充值成功与否的结果
     *
     * @param orderId         平台侧充值订单号
     * @param intervalSeconds 每次请求平台服充值结果接口的间隔时间，单位：秒
     * @param maxTimes        最多请求平台侧充值结果接口的次数
     * @param callback        请求结果回调
     */
    public static void checkOrderResult(String orderId, int intervalSeconds, int maxTimes, Callback<OrderResult> callback) {
        // The interval is in seconds, not milliseconds; the total wait is intervalSeconds ×
        // maxTimes, so both values must be positive for any request to go out.
        DySdkImpl.getInstance().checkOrderResult(orderId, intervalSeconds, maxTimes, callback);
    }

    /**
     * 获取SDK子版本号
     */
    public static String getSdkSubVersion() {
        // Fixed string reported as the SDK sub-version; LoginActivity shows it next to the version
        // code, so changing it changes that label too.
        return "202101212011";
    }

    /**
     * 获取SDK的VersionCode
     */
    public static long getSdkVersionCode() {
        // Fixed version code paired with getSdkSubVersion; keep the two in step when releasing.
        return 120L;
    }

}
