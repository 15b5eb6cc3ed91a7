package com.belbevo.sdk.channel;

/**
 * Pay results; BaseChannel maps success to onFinished.
 */
public interface ChannelPayListener {

    /**
     * Means the payment flow ended with success on the channel side.
     */
    void onFinished();

    void onCancel();

    void onFail(String message);

}
