/*
 * Holds the settings a channel needs at initialization: merchant and union app identifiers and
 * key, callback and game addresses, extra JSON for the channel SDK, the currency name with its
 * exchange rate, super-control ids, the log mode and the anti-addiction switch. It is a mutable
 * bean with no validation, so any field may still be null or zero when it is read.
 */
package com.belbevo.sdk.channel;

/**
 * @ClassName ChannelInitConfig
 */
public class ChannelInitConfig {

    // 游戏商户ID
    private String merId;
    // 渠道联合应用ID
    private String unionAppId;
    // 渠道联合应用密钥
    private String unionAppKey;
    // 渠道联合登录、充值回调应用地址
    private String callbackUrl;
    // 游戏地址
    private String gameUrl;
    // 开发者需要接收渠道SDK的配置信息
    private String extraJson;
    // 游戏货币名称
    private String currencyName;
    // 人民币兑换的游戏货币比例
    private int rate;

    // 渠道SUPER中控的投放应用ID
    private String superAppId;
    // 渠道SUPER中控的投放包ID
    private String superPacketId;

    // 日志输出模式
    private int debugMode = 1;

    // 是否启用实名制防沉迷管理功能
    private boolean enableAntiAddiction;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getUnionAppId() {
        return unionAppId;
    }

    public void setUnionAppId(String unionAppId) {
        this.unionAppId = unionAppId;
    }

    public String getUnionAppKey() {
        return unionAppKey;
    }

    public void setUnionAppKey(String unionAppKey) {
        this.unionAppKey = unionAppKey;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    /**
     * Starts at 1 rather than 0, so callers that never call setDebugMode get mode 1.
     */
    public int getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public String getSuperAppId() {
        return superAppId;
    }

    public void setSuperAppId(String superAppId) {
        this.superAppId = superAppId;
    }

    public String getSuperPacketId() {
        return superPacketId;
    }

    public void setSuperPacketId(String superPacketId) {
        this.superPacketId = superPacketId;
    }

    /**
     * False unless setEnableAntiAddiction(true) is called, because a boolean field defaults to
     * false.
     */
    public boolean isEnableAntiAddiction() {
        return enableAntiAddiction;
    }

    public void setEnableAntiAddiction(boolean enableAntiAddiction) {
        this.enableAntiAddiction = enableAntiAddiction;
    }

    /**
     * Returned as the raw string; nothing here parses it or checks that it is valid JSON.
     */
    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * Defaults to 0 when never set, so any amount multiplied by this rate comes out as 0.
     */
    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Lists every field, with string values quoted and the int and boolean fields shown bare.
     */
    @Override
    public String toString() {
        return "ChannelInitConfig{" + "merId='" + merId + '\'' + ", unionAppId='" + unionAppId + '\''
                + ", unionAppKey='" + unionAppKey + '\'' + ", callbackUrl='" + callbackUrl + '\'' + ", gameUrl='"
                + gameUrl + '\'' + ", extraJson='" + extraJson + '\'' + ", currencyName='" + currencyName + '\''
                + ", rate=" + rate + ", superAppId='" + superAppId + '\'' + ", superPacketId='" + superPacketId + '\''
                + ", debugMode=" + debugMode + ", enableAntiAddiction=" + enableAntiAddiction + '}';
    }
}
