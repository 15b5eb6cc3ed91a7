package com.belbevo.sdk.channel;

import android.app.Activity;
import android.content.Context;

import com.belbevo.sdk.open.CollectInfo;
import com.belbevo.sdk.open.ExitListener;
import com.belbevo.sdk.open.IBaseFun;
import com.belbevo.sdk.open.SimpleCallback;

/**
 * 渠道接口
 */
public interface IChannel extends IBaseFun {

    /**
     * 获取渠道ID
     */
    int getChannelId(Context context);

    /**
     * 获取渠道简称
     */
    String getChannelName(Context context);

    /**
     * 初始化渠道
     */
    void init(Activity activity, ChannelInitConfig initConfig, ChannelInitListener listener);

    /**
     * 渠道登录
     */
    void login(Activity activity, ChannelLoginListener listener);

    /**
     * 是否支持登录认证
     */
    boolean isChannelSupportIDAuth(Context context);

    /**
     * 执行登录认证
     */
    void doChannelIDAuth(Context context, SimpleCallback<AuthResult> callback);

    /**
     * 显示切换账号界面
     */
    void switchAccount(Activity activity);

    /**
     * 显示用户中心
     */
    void showUserCenter(Activity activity);

    /**
     * 调用渠道的收集数据接口,将用户信息提交给渠道方
     */
    void collectData(Activity activity, CollectInfo collectInfo);

    /**
     * 需要更多游戏信息上报
     */
    boolean needMoreGameInfo(Context context);

    /**
     * 开启事件监听
     */
    void setupEventReceiver(ChannelEventListener eventListener);

    /**
     * 调用渠道支付
     */
    void pay(Activity activity, ChannelPayConfig payConfig, ChannelPayListener listener);

    /**
     * 获取渠道支付时的额外参数字符串
     */
    String getChannelPayExtra(Activity activity, ChannelPayConfig payConfig);

    /**
     * 判断是否启用渠道sdk自带的账号切换功能
     */
    boolean isSwitchAccountAvailable(Context context);

    /**
     * 判断是否支持渠道sdk自带的用户中心功能
     */
    boolean isUserCenterAvailable(Context context);

    /**
     * 获取渠道SDK的版本|子版本
     */
    String getChannelSdkVersionName(Context context);

    /**
     * 获取渠道SDK的版本号|versionCode
     */
    long getChannelSdkVersionCode(Context context);

    /**
     * 是否启用sdk小悬浮窗功能
     */
    boolean enableSdkBubble(Context context);

    /**
     * 是否从文件读取渠道分包号
     */
    boolean isReadChannelPacketIdFromFile(Context context);

    /**
     * 返回记录渠道分包号的文件名
     */
    String getChannelPacketIdFileName(Context context);

    /**
     * 显示退出界面
     */
    void showExit(Activity activity, ExitListener listener);
}
