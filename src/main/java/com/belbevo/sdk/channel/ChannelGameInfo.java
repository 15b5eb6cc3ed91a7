/*
 * Carries one role event reported by the game, such as a role logging in, being created, updated
 * or exiting, together with the role's id, name, server, level and free-form extras. It is a plain
 * mutable bean: every field starts unset and is filled through setters.
 */
package com.belbevo.sdk.channel;

import java.util.Map;

public class ChannelGameInfo {

    /**
     * These are the values for eventType; the field itself defaults to 0, which matches none of
     * these four until setEventType is called.
     */
    public static final int EVENT_ROLE_LOGIN = 1;
    public static final int EVENT_ROLE_CREATE = 2;
    public static final int EVENT_ROLE_UPDATE = 3;
    public static final int EVENT_ROLE_EXIT = 4;

    private int eventType;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Level is kept as a string, so any numeric meaning is left to whoever reads this object.
     */
    private String level;
    private String extra;

    // 角色创建时间
    private String createTime;
    // 扩展参数
    private Map<String, String> extraParams;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored map itself, so changes the caller makes are seen here; it is null until
     * set.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public String toString() {
        return "ChannelGameInfo{" + "eventType=" + eventType + ", roleId='" + roleId + '\'' + ", roleName='"
                + roleName + '\'' + ", serverId='" + serverId + '\'' + ", serverName='" + serverName + '\''
                + ", level='" + level + '\'' + ", extra='" + extra + '\'' + ", createTime=" + createTime
                + ", extraParams=" + extraParams + '}';
    }
}
