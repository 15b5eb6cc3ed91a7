package com.belbevo.sdk.open;

/**
 * Exactly one method is called per init call: onSuccess with an InitResult, or onFail with a
 * message.
 */
public interface InitListener {
    /**
     * 初始化成功
     *
     * @param initResult 初始化信息
     */
    void onSuccess(InitResult initResult);

    /**
     * 初始化失败
     *
     * @param msg 错误信息
     */
    void onFail(String msg);
}
