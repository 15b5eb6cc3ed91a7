/*
 * Holds one guest login's account name, password, uid and integer status. All four are set once in
 * the constructor and can only be read afterwards, since no field has a setter.
 */
package com.belbevo.sdk.bean;

/**
 * 游客账号
 */
public class GuestAccount {
    private String account;
    private String password;
    private String uid;
    private int status;

    public GuestAccount(String account, String password, String uid, int status) {
        this.account = account;
        this.password = password;
        this.uid = uid;
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }
}
