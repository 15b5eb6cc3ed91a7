/*
 * Holds a payment status code and a message. needRetry is true while the status is waiting, failed
 * or any unknown code, and false on success or not-exists.
 */
package com.belbevo.sdk.channel;

/**
 * 订单充值结果
 */
public class OrderResult {


    public static final int RESULT_CODE_NOT_EXITS = 0;
    public static final int RESULT_CODE_WAITING = 1;
    public static final int RESULT_CODE_SUCCESS = 2;
    public static final int RESULT_CODE_FAIL = 3;

    /**
     * 充值结果返回码
     */
    private int resultCode = RESULT_CODE_FAIL;

    /**
     * 返回文本串
     */
    private String msg;

    public OrderResult(int status, String msg) {
        this.resultCode = status;
        this.msg = msg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Prints only the status code, not msg.
        return "OrderResult{" +
                "status=" + resultCode +
                '}';
    }

    public boolean isPaymentSuccess() {
        return resultCode == RESULT_CODE_SUCCESS;
    }

    public boolean needRetry() {
        return resultCode != RESULT_CODE_NOT_EXITS && resultCode != RESULT_CODE_SUCCESS;
    }

}
