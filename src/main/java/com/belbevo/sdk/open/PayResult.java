/*
 * Result passed to PayListener.onFinished. It echoes the price, product id and customInfo of an
 * order, so these can be compared with the PayConfig that was sent. All three stay null until set.
 */
package com.belbevo.sdk.open;

public class PayResult {
    private String price;
    private String productId;
    private String customInfo;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    @Override
    public String toString() {
        return "PayResult{" +
                "price='" + price + '\'' +
                ", productId='" + productId + '\'' +
                ", customInfo='" + customInfo + '\'' +
                '}';
    }
}
