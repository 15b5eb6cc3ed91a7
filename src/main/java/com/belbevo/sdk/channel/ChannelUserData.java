/*
 * Holds a channel user after login: the channel's open id and token, zone, the extra JSON returned
 * from union login, birthday, the SDK's user id, and flags for real-name authentication and guest
 * status. All fields are set through setters and start as null or false.
 */
package com.belbevo.sdk.channel;

/**
 * @ClassName ChannelUserData
 */
public class ChannelUserData {

    // 渠道用户唯一标识
    private String openId;
    // 渠道用户Token
    private String token;
    // 区服Id
    private String zoneId;

    // 渠道联合登录后服务端返回的额外参数
    private String extraJson;
    // 渠道用户出生年月
    private String birthday;

    // SDK用户唯一标识
    private String channelUid;
    // 是否完成实名制
    private boolean auth;

    // 渠道用户是否游客
    private boolean guest;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The getter and setter spell UID in capitals while the field is channelUid; toString also
     * labels it channelUID.
     */
    public String getChannelUID() {
        return channelUid;
    }

    public void setChannelUID(String uid) {
        this.channelUid = uid;
    }

    /**
     * False until setAuth(true) is called, so a user whose data never set it reads as not
     * authenticated.
     */
    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    @Override
    public String toString() {
        // Prints openId first and channelUID second, which differs from the field order.
        return "ChannelUserData{" +
                "openId='" + openId + '\'' +
                ", channelUID='" + channelUid + '\'' +
                ", token='" + token + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", extraJson='" + extraJson + '\'' +
                ", birthday='" + birthday + '\'' +
                ", isAuth=" + auth +
                ", isGuest=" + guest +
                '}';
    }

}
