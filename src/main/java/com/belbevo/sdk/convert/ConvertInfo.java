/*
 * Holds the uid that AppHelper.getConvertInfo builds this object from.
 */
package com.belbevo.sdk.convert;

/**
 * 老平台账号转换信息：转换登录只用uid
 */
public class ConvertInfo {

    private final String uid;

    public ConvertInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
