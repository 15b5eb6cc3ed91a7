/*
 * Holds the account data that LoginListener receives on login and on account switch: open id, a
 * signature, an area (server) id, pass-through extra data, a timestamp, a birthday and a real-name
 * verification flag. All text fields start null and authenticated starts false, so an instance
 * whose setAuthenticated was never called reads as not verified. Values are stored exactly as
 * given, with no validation.
 */
package com.belbevo.sdk.open;

public class UserInfo {
    private String openId;//用户id
    private String sign;//签名
    private String areaId; // 区服id
    private String extra;   // 透传参数
    /**
     * The timestamp is kept as a raw string, so its format is never parsed or checked.
     */
    private String timestamp; // 时间戳
    private String birthday; // 生日
    /**
     * Defaults to false, and toString prints it under the label isAuthenticated.
     */
    private boolean authenticated; // 是否已经实名认证

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "openId='" + openId + '\'' +
                ", sign='" + sign + '\'' +
                ", areaId='" + areaId + '\'' +
                ", extra='" + extra + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", birthday='" + birthday + '\'' +
                ", isAuthenticated=" + authenticated +
                '}';
    }
}
