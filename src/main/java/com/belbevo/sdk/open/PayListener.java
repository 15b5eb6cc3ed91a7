package com.belbevo.sdk.open;

/**
 * Exactly one method is called per pay request.
 */
public interface PayListener {

    /**
     * 下单成功
     *
     * @param result 个性化信息
     */
    void onFinished(PayResult result);

    /**
     * 支付取消，用于表示用户放弃支付
     */
    void onCancel();

    /**
     * 下单失败，支付失败
     *
     * @param error 失败原因
     */
    void onFail(String error);
}
