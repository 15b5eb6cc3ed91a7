/*
 * Holds the order result returned by the server. fromJson reads each of the six fields with
 * optString, so a missing key becomes an empty string. An instance made with new PayOrder()
 * instead, as PayHelper does for channel-only payments, keeps every field null. No setters exist,
 * so values are fixed once built.
 */
package com.belbevo.sdk.bean;

import org.json.JSONObject;

/**
 * 服务端下单结果
 */
public class PayOrder {
    private String orderId;
    private String sdkProductId;
    private String url;
    private String method;
    private String params;
    private String callback;

    public static PayOrder fromJson(JSONObject json) {
        PayOrder order = new PayOrder();
        order.orderId = json.optString("orderId");
        order.sdkProductId = json.optString("sdkProductId");
        order.url = json.optString("url");
        order.method = json.optString("method");
        order.params = json.optString("params");
        order.callback = json.optString("callback");
        return order;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSdkProductId() {
        return sdkProductId;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    public String getCallback() {
        return callback;
    }
}
