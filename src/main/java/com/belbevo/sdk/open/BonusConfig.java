/*
 * Holds the player's open id, server id and name, and role id and name, which
 * IBaseFun.showBonusPoints takes when a game opens the bonus-points page. Each field starts null
 * and changes only through its plain setter, with no checks.
 */
package com.belbevo.sdk.open;

/**
 * @className: BonusConfig
 * @description: 积分兑换配置
 */
public class BonusConfig {

    private String openId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside quotes, e.g. a fresh instance gives
        // BonusConfig{openId='null', serverId='null', ...}.
        return "BonusConfig{" +
                "openId='" + openId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                '}';
    }
}
