/*
 * Carries the SDK user id and an extension JSON object that callers fill through addExtra;
 * BaseChannel passes this object to union login.
 */
package com.belbevo.sdk.channel;

import com.belbevo.sdk.util.JsonPutHelper;

import org.json.JSONObject;

/**
 * 渠道用户信息
 */
public class ChannelUserInfo {
    public ChannelUserInfo() {
    }

    // SDK用户唯一标识
    private String uid;
    // 渠道扩展字段
    private JSONObject extraJson = new JSONObject();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the live object, so keys added through it and through addExtra all land in the same
     * JSON.
     */
    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    @Override
    public String toString() {
        return "ChannelUserInfo{" +
                "uid='" + uid + '\'' +
                ", extraJson='" + extraJson + '\'' +
                '}';
    }

    /**
     * 添加扩展字段
     *
     * @param key   键
     * @param value 值
     * @return ChannelUserInfo
     */
    public ChannelUserInfo addExtra(String key, Object value) {
        // Writes into the current extraJson and returns this, so calls can be chained, as in
        // addExtra("k", 1).addExtra("m", 2).
        JsonPutHelper.put(extraJson, key, value);
        return this;
    }
}
