/*
 * All instances share the one static message, and clear resets it to null.
 */
package com.belbevo.sdk.bean;

/**
 * 当前用户的临时缓存：最近一次登录请求服务端返回的提示
 */
public class UserCache {
    private static String msg;

    public static void clear() {
        msg = null;
    }

    public static void setMsg(String message) {
        msg = message;
    }

    public String getMsg() {
        return msg;
    }
}
