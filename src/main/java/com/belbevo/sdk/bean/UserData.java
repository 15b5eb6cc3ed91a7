/*
 * Holds the user data returned by a server login. fromJson fills a fresh instance from eleven
 * keys, and toJson writes the same keys back, so the pair round-trips. LoginHelper stops the flow
 * when status equals SdkFeatureFlags.STATUS_LIMIT, and AppHelper.getConvertInfo reads channelUID.
 */
package com.belbevo.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端登录返回的用户数据
 */
public class UserData {
    private String openId;
    private String sign;
    private String token;
    private String zoneId;
    private String extraJson;
    private String timestamp;
    private String birthday;
    private String channelUID;
    private boolean auth;
    private boolean guest;
    // 账号状态，见 SdkFeatureFlags.STATUS_*
    private int status;

    /**
     * Absent keys become empty strings, false or 0 through the opt getters. An absent status is
     * therefore 0, and an absent channelUID is empty, which getConvertInfo treats as having no
     * convert info.
     */
    public static UserData fromJson(JSONObject json) {
        UserData data = new UserData();
        data.openId = json.optString("openId");
        data.sign = json.optString("sign");
        data.token = json.optString("token");
        data.zoneId = json.optString("zoneId");
        data.extraJson = json.optString("extraJson");
        data.timestamp = json.optString("timestamp");
        data.birthday = json.optString("birthday");
        data.channelUID = json.optString("channelUID");
        data.auth = json.optBoolean("auth");
        data.guest = json.optBoolean("guest");
        data.status = json.optInt("status");
        return data;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // All values are strings, booleans or an int under fixed keys, so put does not throw; the
        // empty catch only satisfies the checked exception.
        try {
            json.put("openId", openId).put("sign", sign).put("token", token).put("zoneId", zoneId)
                    .put("extraJson", extraJson).put("timestamp", timestamp).put("birthday", birthday)
                    .put("channelUID", channelUID).put("auth", auth).put("guest", guest).put("status", status);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChannelUID() {
        return channelUID;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isGuest() {
        return guest;
    }

    public int getStatus() {
        return status;
    }
}
