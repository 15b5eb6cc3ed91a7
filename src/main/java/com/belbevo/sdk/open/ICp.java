package com.belbevo.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.belbevo.sdk.util.permission.IMultiplePermissionsRequestCallback;
import com.belbevo.sdk.util.permission.IPermissionRequestCallback;
import com.belbevo.sdk.util.permission.PermissionOps;

import java.util.List;

/**
 * Full channel contract: init, login, pay and reporting, on top of the lifecycle and pass-through
 * methods in IBaseFun. Several queries take a Context and not an Activity because they need no UI.
 */
public interface ICp extends IBaseFun {
    /***
     * 初始化
     * @param activity   被调用的Activity
     * @param initParams 初始化参数
     * @param listener   回调监听
     */
    void init(Activity activity, InitConfig initParams, InitListener listener);

    /**
     * 登录
     *
     * @param activity 调用Activity
     * @param listener 回调方法
     */
    void login(Activity activity, LoginListener listener);

    /**
     * 切换账号
     *
     * @param activity 调用Activity
     */
    void switchAccount(Activity activity);

    /**
     * 是否可切换账号
     *
     * @param activity 调用Activity
     * @return 返回标识表示当前渠道是否支持切换账号的功能
     */
    boolean isSwitchAccountAvailable(Context activity);

    /**
     * 是否可调起用户中心
     *
     * @param activity 调用Activity
     * @return 返回标识表示当前渠道是否支持用户中心功能
     */
    boolean isUserCenterAvailable(Context activity);

    /**
     * 支付接口
     *
     * @param activity 调用的Activity
     * @param payParam 支付参数
     * @param listener 回调监听
     */
    void pay(Activity activity, PayConfig payParam, PayListener listener);

    /**
     * 用户中心面板界面
     * @param activity 调用的Activity
     */
    void showUserCenter(Activity activity);

    /**
     * 上报角色数据
     * @param activity 调用的Activity
     * @param collectInfo 角色数据实体类
     */
    void collectData(Activity activity, CollectInfo collectInfo);

    /**
     * 显示退出框
     * @param activity 调用的Activity
     * @param listener 回调监听
     */
    void showExit(Activity activity, ExitListener listener);

    /**
     * 获取渠道sdk版本号
     */
    int getSdkVersionCode();

    /**
     * 获取渠道sdk版本名
     */
    String getSdkVersionName();

    /**
     * 获取渠道sdk的子版本号
     */
    String getSdkSubVersion();

    /**
     * 获取渠道tpId
     */
    int getTpUid();

    /**
     * 获取oaid
     */
    String getOAID();

    /**
     * 获取android id
     */
    String getAndroidId();

    /**
     * Together with getPacketId, this pairs with the appId and packetId supplied in InitConfig.
     */
    String getAppId();

    /**
     * Returns a string identifier; this interface does not say whether it is fixed for the device.
     */
    String getSdkUUID();

    /**
     * Packet id for the current channel build.
     */
    String getPacketId();

    /**
     * 动态权限申请
     * @param activity 调用Activity
     * @param permissionOps 权限信息
     * @param iPermissionRequestCallback 回调
     */
    void requestPermission(Activity activity, PermissionOps permissionOps, IPermissionRequestCallback iPermissionRequestCallback);

    /**
     * 动态权限批量申请
     * @param activity 调用Activity
     * @param permissionOpsList 权限信息
     * @param iMultiplePermissionsRequestCallback 回调
     */
    void requestPermissions(Activity activity, List<PermissionOps> permissionOpsList, IMultiplePermissionsRequestCallback iMultiplePermissionsRequestCallback);

    /**
     * 权限检测
     * @param activity 调用Activity
     * @param permission 被检测权限
     * @return 返回是否允许这个权限
     */
    boolean isPermissionGranted(Context activity, String permission);
}
