/*
 * Serializable holder for one test account's index, uid, account, password and birthday, filled
 * field by field through setters. A new instance has null strings and index 0 until they are set.
 */
package com.belbevo.sdk.channel;

import java.io.Serializable;

/**
 * CP测试账号
 */
public class AccountInfo implements Serializable {

    private int index;
    private String uid;
    private String account;
    private String psw;
    /**
     * Stored as given text; no format is checked.
     */
    private String birthday;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
