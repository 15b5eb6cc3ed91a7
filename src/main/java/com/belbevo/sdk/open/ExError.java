/*
 * Holds the error passed to Callback.onError and Callback2.onError: a numeric code, a message, and
 * two optional trace ids, one from the client side and one from the server side. The two-argument
 * constructor leaves both ids null, so code reading them must allow for null. Every field can be
 * changed after construction through its setter.
 */
package com.belbevo.sdk.open;

public class ExError {
    private int code;
    private String msg;
    private String clientTid;
    private String serverTid;

    public ExError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Use this form when both sides' trace ids are known. Either id may still be passed as null.
     */
    public ExError(int code, String msg, String clientTid, String serverTid) {
        this.code = code;
        this.msg = msg;
        this.clientTid = clientTid;
        this.serverTid = serverTid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getClientTid() {
        return clientTid;
    }

    public void setClientTid(String clientTid) {
        this.clientTid = clientTid;
    }

    public String getServerTid() {
        return serverTid;
    }

    public void setServerTid(String serverTid) {
        this.serverTid = serverTid;
    }

    @Override
    public String toString() {
        return "ExError{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", clientTid='" + clientTid + '\'' +
                ", serverTid='" + serverTid + '\'' +
                '}';
    }
}
