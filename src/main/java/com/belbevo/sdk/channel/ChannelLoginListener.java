/*
 * Receives login results, account-switch notices and switch results for a channel user.
 */
package com.belbevo.sdk.channel;

public interface ChannelLoginListener {

    void onLoginSuccess(ChannelUserData data);

    void onLoginCancel();

    void onLoginFail(String message);

    void onNoticeGameToSwitchAccount();

    void onSwitchAccountSuccess(ChannelUserData data);
}
