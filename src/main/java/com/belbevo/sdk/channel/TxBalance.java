/*
 * Wraps a balance value as the string it was built with, readable through getBalance and shown by
 * toString.
 */
package com.belbevo.sdk.channel;

/**
 * 查询余额返回参数封装类
 */
public class TxBalance {
    private String balance;

    public TxBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return this.balance;
    }

    @Override
    public String toString() {
        return "TxBalance{" +
                "balance='" + balance + '\'' +
                '}';
    }
}
