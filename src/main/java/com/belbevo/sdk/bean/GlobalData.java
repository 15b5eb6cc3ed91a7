/*
 * Holds the game's access parameters and the server's init data, and converts to and from JSON so
 * SdkCacheHolder can persist it; saveInitData replaces the init data and asks the holder to save.
 * debugMode is 1 by default and when the JSON lacks the key, and only 1 and 0 count as debug or
 * release: any other value makes both checks false.
 */
package com.belbevo.sdk.bean;

import com.belbevo.sdk.core.AppHelper;
import com.belbevo.sdk.core.SdkCacheHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局数据：游戏的接入参数与服务端初始化数据
 */
public class GlobalData {
    private String appId;
    private String signKey;
    private String packetId;
    // 1: 测试环境, 0: 正式环境
    private int debugMode = 1;
    private String sdkUuid;
    private InitData initData;

    public static GlobalData fromJson(JSONObject json) {
        GlobalData data = new GlobalData();
        // optString turns a missing key into an empty string, and toJson drops keys whose value is
        // null, so a null field comes back as an empty string after a round trip.
        data.appId = json.optString("appId");
        data.signKey = json.optString("signKey");
        data.packetId = json.optString("packetId");
        data.debugMode = json.optInt("debugMode", 1);
        data.sdkUuid = json.optString("sdkUuid");
        JSONObject init = json.optJSONObject("initData");
        data.initData = init == null ? null : InitData.fromJson(init);
        return data;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null initData removes its key from the object, which fromJson then reads back as
            // null init data.
            json.put("appId", appId).put("signKey", signKey).put("packetId", packetId)
                    .put("debugMode", debugMode).put("sdkUuid", sdkUuid)
                    .put("initData", initData == null ? null : initData.toJson());
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * 保存初始化数据并持久化全局数据
     */
    public void saveInitData(InitData initData) {
        this.initData = initData;
        SdkCacheHolder.getInstance().saveGlobalData(AppHelper.getContext());
    }

    public boolean isDebugMode() {
        return debugMode == 1;
    }

    public boolean isReleaseMode() {
        return debugMode == 0;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public void setSdkUuid(String sdkUuid) {
        this.sdkUuid = sdkUuid;
    }

    public InitData getInitData() {
        return initData;
    }
}
