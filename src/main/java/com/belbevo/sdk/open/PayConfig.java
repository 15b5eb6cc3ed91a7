/*
 * Holds the order details passed to ICp.pay: price, quantity, product name and id, a signature,
 * server and role ids, and customInfo, which the field note marks as passed through to the payment
 * callback. It implements Serializable, so an instance can be stored as a Serializable extra in an
 * Android Bundle or Intent.
 */
package com.belbevo.sdk.open;

import java.io.Serializable;

public class PayConfig implements Serializable {
    /**
     * Fixed at 1 so serialized data still matches this class. Changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The price is a plain string, so its format and units are whatever the caller sets. Nothing
     * here parses it.
     */
    private String price; // 金额
    /**
     * Defaults to 0 when never set. No positive-value check is made.
     */
    private long quantity; // 数量
    private String productName; // 商品名称
    private String customInfo; // 支付回调透传参数
    private String sign; // 支付签名
    private String serverId; // 区服ID
    private String roleId; // 角色ID
    private String productId; // 计费点id

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "PayConfig{" +
                "price='" + price + '\'' +
                ", quantity=" + quantity +
                ", customInfo='" + customInfo + '\'' +
                ", sign='" + sign + '\'' +
                ", serverId='" + serverId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", productName='" + productName + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
