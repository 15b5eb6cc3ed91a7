/*
 * Reports whether channel initialization succeeded, or failed with a message.
 */
package com.belbevo.sdk.channel;

/**
 * @FileName com.belbevo.sdk.channel.ChannelInitListener
 * 初始化回调监听
 */
public interface ChannelInitListener {

    void onSuccess();

    void onFail(String message);
}
