/*
 * Extends the game-facing ICp contract with doUnionLogin, which takes the channel's user info and
 * reports through a UnionLoginListener.
 */
package com.belbevo.sdk.core;

import android.app.Activity;

import com.belbevo.sdk.channel.ChannelUserInfo;
import com.belbevo.sdk.channel.UnionLoginListener;
import com.belbevo.sdk.open.ICp;

/**
 * SDK核心接口：游戏可调用的ICp，加上渠道回调的联合登录
 */
public interface SdkCore extends ICp {

    void doUnionLogin(Activity activity, ChannelUserInfo channelUserInfo, UnionLoginListener listener);
}
