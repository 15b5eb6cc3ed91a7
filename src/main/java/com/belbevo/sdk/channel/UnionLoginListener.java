package com.belbevo.sdk.channel;

/*!
 @brief 登录回调
 */
public interface UnionLoginListener {
    /*!
     @brief 登陆成功回调
     @param user 用户数据
     */
    public void onSuccess(ChannelUserData user);
    /*!
     @brief 登陆失败回调
     @param msg 消息
     */
    public void onFail(String msg);
}
