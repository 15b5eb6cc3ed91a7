/*
 * Holds the game configuration and feature switches returned by server initialisation. fromJson
 * copies each known key into a fresh instance, and toJson writes the same seventeen keys back, so
 * feeding a toJson result to fromJson yields equal values. Apart from updateType and updateMsg,
 * which have setters, every field is set only inside fromJson.
 */
package com.belbevo.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端初始化返回的游戏配置与功能开关
 */
public class InitData {
    private String merId;
    private String unionAppId;
    private String unionAppKey;
    private String callbackUrl;
    private String gameUrl;
    private boolean enableAntiAddiction;
    private int rate;
    private String currencyName;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    private String extraJson;
    // 1: 需要更新为新平台游戏包
    private int updateType;
    private String updateMsg;
    private boolean guestEnabled;
    // 1: 不做防沉迷查询
    private int fcmSwitch;
    private boolean fcmEnabled;
    private boolean payConfirm;
    private boolean channelPay;
    private boolean convertEnabled;

    /**
     * Missing keys fall back to the org.json opt defaults: empty string for text, false for flags
     * and 0 for numbers. An absent updateType or fcmSwitch therefore reads as 0 and never matches
     * the value 1 described on those fields.
     */
    public static InitData fromJson(JSONObject json) {
        InitData data = new InitData();
        data.merId = json.optString("merId");
        data.unionAppId = json.optString("unionAppId");
        data.unionAppKey = json.optString("unionAppKey");
        data.callbackUrl = json.optString("callbackUrl");
        data.gameUrl = json.optString("gameUrl");
        data.enableAntiAddiction = json.optBoolean("enableAntiAddiction");
        data.rate = json.optInt("rate");
        data.currencyName = json.optString("currencyName");
        data.extraJson = json.optString("extraJson");
        data.updateType = json.optInt("updateType");
        data.updateMsg = json.optString("updateMsg");
        data.guestEnabled = json.optBoolean("guestEnabled");
        data.fcmSwitch = json.optInt("fcmSwitch");
        data.fcmEnabled = json.optBoolean("fcmEnabled");
        data.payConfirm = json.optBoolean("payConfirm");
        data.channelPay = json.optBoolean("channelPay");
        data.convertEnabled = json.optBoolean("convertEnabled");
        return data;
    }

    /**
     * Key names match fromJson one for one. When adding a field, keep both methods in step, or a
     * value written here will not be read back by fromJson.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Every value is a string, int or boolean under a fixed non-null key, so put does not
        // throw here; the catch exists only because JSONException is checked.
        try {
            json.put("merId", merId).put("unionAppId", unionAppId).put("unionAppKey", unionAppKey)
                    .put("callbackUrl", callbackUrl).put("gameUrl", gameUrl)
                    .put("enableAntiAddiction", enableAntiAddiction).put("rate", rate)
                    .put("currencyName", currencyName).put("extraJson", extraJson)
                    .put("updateType", updateType).put("updateMsg", updateMsg)
                    .put("guestEnabled", guestEnabled).put("fcmSwitch", fcmSwitch).put("fcmEnabled", fcmEnabled)
                    .put("payConfirm", payConfirm).put("channelPay", channelPay).put("convertEnabled", convertEnabled);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public String getMerId() {
        return merId;
    }

    public String getUnionAppId() {
        return unionAppId;
    }

    public String getUnionAppKey() {
        return unionAppKey;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public boolean getEnableAntiAddiction() {
        return enableAntiAddiction;
    }

    public int getRate() {
        return rate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public int getUpdateType() {
        return updateType;
    }

    /**
     * updateType and updateMsg are the only fields that can change after parsing; ConvertActivity
     * displays updateMsg.
     */
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public boolean isGuestEnabled() {
        return guestEnabled;
    }

    public int getFcmSwitch() {
        return fcmSwitch;
    }

    public boolean isFcmEnabled() {
        return fcmEnabled;
    }

    public boolean isPayConfirm() {
        return payConfirm;
    }

    public boolean isChannelPay() {
        return channelPay;
    }

    public boolean isConvertEnabled() {
        return convertEnabled;
    }
}
