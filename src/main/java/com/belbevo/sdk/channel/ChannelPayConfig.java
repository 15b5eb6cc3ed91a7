/*
 * Collects what a channel needs to start a payment: the game's price, quantity, server, role and
 * product details, plus the SDK's product id and order id and the union app's url, method, params
 * and callback. It can be filled in one step from a PayConfig and a PayOrder, or field by field
 * through setters. The price stays a string, so no decimal precision is lost along the way.
 */
package com.belbevo.sdk.channel;

import com.belbevo.sdk.bean.PayOrder;
import com.belbevo.sdk.open.PayConfig;

/**
 * @ClassName ChannelPayConfig
 */
public class ChannelPayConfig {

    // 商品价格
    private String price;
    // 购买数量
    private long quantity;
    // 区服ID
    private String serverId;
    // 角色ID
    private String roleId;
    // 商品名称
    private String productName;
    // CP自行定义的渠道商品ID
    private String cpProductId;

    // SDK渠道商品ID
    private String sdkProductId;
    // SDK订单号
    private String sdkOrder;
    // 联合应用额外参数配置
    private String url;
    /**
     * Like url, these three come from the PayOrder getters of the same names and are kept as plain
     * strings, with no parsing.
     */
    private String method;
    private String params;
    private String callback;

    /**
     * Leaves every string null and quantity at 0, for callers that set the fields one by one.
     */
    public ChannelPayConfig() {
    }

    /**
     * Both arguments must be non-null, because their getters are called directly. Some names
     * change here: getProductId fills cpProductId and getOrderId fills sdkOrder, while the order
     * also supplies sdkProductId, url, method, params and callback.
     */
    public ChannelPayConfig(PayConfig payConfig, PayOrder payOrder) {
        price = payConfig.getPrice();
        quantity = payConfig.getQuantity();
        serverId = payConfig.getServerId();
        roleId = payConfig.getRoleId();
        productName = payConfig.getProductName();
        cpProductId = payConfig.getProductId();

        sdkProductId = payOrder.getSdkProductId();
        sdkOrder = payOrder.getOrderId();

        url = payOrder.getUrl();
        method = payOrder.getMethod();
        params = payOrder.getParams();
        callback = payOrder.getCallback();
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Held as a long, unlike price, so quantity is always a whole count.
     */
    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getSdkProductId() {
        return sdkProductId;
    }

    public void setSdkProductId(String sdkProductId) {
        this.sdkProductId = sdkProductId;
    }

    public String getSdkOrder() {
        return sdkOrder;
    }

    public void setSdkOrder(String sdkOrder) {
        this.sdkOrder = sdkOrder;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    /**
     * Lists all twelve fields with strings quoted; a string field that was never set prints as
     * null, and an unset quantity prints as 0.
     */
    @Override
    public String toString() {
        return "ChannelPayConfig{" +
                "price='" + price + '\'' +
                ", quantity=" + quantity +
                ", serverId='" + serverId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", productName='" + productName + '\'' +
                ", cpProductId='" + cpProductId + '\'' +
                ", sdkProductId='" + sdkProductId + '\'' +
                ", sdkOrder='" + sdkOrder + '\'' +
                ", url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", params='" + params + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}
