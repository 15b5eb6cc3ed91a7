package com.belbevo.sdk.open;

/**
 * onSwitchAccountSuccess and onNoticeGameToSwitchAccount may fire after login, whenever the
 * account changes.
 */
public interface LoginListener {

    /**
     * 登录成功
     *
     * @param userInfo 用户认证信息
     */
    void onLoginSuccess(UserInfo userInfo);

    /**
     * 切换账号成功
     *
     * @param userInfo 切换账号后的用户信息
     */
    void onSwitchAccountSuccess(UserInfo userInfo);

    /**
     * 通知游戏切换账号（在游戏内进行切换账号）
     */
    void onNoticeGameToSwitchAccount();

    /**
     * 取消登录
     */
    void onLoginCancel();

    /**
     * 登录失败
     *
     * @param error 失败原因
     */
    void onLoginFail(String error);
}
