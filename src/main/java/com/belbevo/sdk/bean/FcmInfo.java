/*
 * Mutable holder for a single int status, 0 until setStatus is called.
 */
package com.belbevo.sdk.bean;

/**
 * 防沉迷状态
 */
public class FcmInfo {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
