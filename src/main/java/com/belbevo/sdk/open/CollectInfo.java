/*
 * Carries one role event report that ICp.collectData receives. It holds an event type from the
 * EVENT_ROLE_* constants, the player, role, server and level strings, a free-form extra string,
 * and a map of extra key-value pairs. Every setter and add method returns this, so a report can be
 * built in one chain, e.g. new
 * CollectInfo().setEventType(EVENT_ROLE_LOGIN).setRoleId(id).addExtraParam(k, v). The map starts
 * empty and grows only through the two add methods.
 */
package com.belbevo.sdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @className: CollectInfo
 * @description: 上报角色数据实体类
 */
public class CollectInfo {

    public static final int EVENT_ROLE_LOGIN = 1;      // 角色登录事件
    public static final int EVENT_ROLE_CREATE = 2;     // 角色创建事件
    public static final int EVENT_ROLE_LEVEL_UP = 3;   // 角色等级提升事件
    public static final int EVENT_ROLE_EXIT = 4;       // 角色退出事件

    /**
     * Key name meant for the extra map, e.g. addExtraParam(KEY_ROLE_CREATE_TIME, time).
     */
    public static final String KEY_ROLE_CREATE_TIME = "CreateTime"; // 角色创建时间

    /**
     * Meant to hold one of the EVENT_ROLE_* values, but setEventType accepts any int. Left unset
     * it is 0, which matches none of them.
     */
    private int eventType;          // 事件类型

    private String openId;          // 用户open id
    private String roleId;          // 角色id
    private String roleName;        // 角色名
    private String serverId;        // 区服id
    private String serverName;      // 区服名
    /**
     * The level is kept as a string, so it is never parsed or range-checked here.
     */
    private String level;           // 游戏级别

    private String extra;           // 扩展数据

    /**
     * Created eagerly, so getExtraParams returns an empty map, not null, before anything is added.
     */
    private Map<String,String> extraParams = new HashMap<>();   // 扩展参数

    /**
     * 添加扩展参数
     * @param key 参数名
     * @param value 参数值
     * @return 返回当前对象，方便链式编程
     */
    public CollectInfo addExtraParam(String key,String value){
        // A null or empty key is dropped silently and the chain goes on. A null value is still
        // stored, since HashMap allows null values.
        if(TextUtils.isEmpty(key)){
            return this;
        }

        if(extraParams == null){
            extraParams = new HashMap<>();
        }

        // A repeated key replaces the earlier value, e.g. adding ("a","1") and then ("a","2")
        // leaves "2".
        extraParams.put(key,value);
        return this;
    }

    /**
     * 批量添加扩展参数
     * @param params 参数列表
     * @return 返回当前对象，方便链式编程
     */
    public CollectInfo addExtraParams(Map<String,String> params){
        // A null or empty map is skipped. When keys overlap, entries from params overwrite the
        // ones already stored.
        if(params != null && !params.isEmpty()){
            if(extraParams == null){
                extraParams = new HashMap<>();
            }

            extraParams.putAll(params);
        }

        return this;
    }

    /**
     * 获取扩展参数
     * @param key 参数名
     * @return 参数值
     */
    public String getExtraParam(String key){
        // Returns null for a null or empty key, an empty map, or an absent key, so an absent key
        // reads the same as a key stored with a null value.
        if(TextUtils.isEmpty(key) || extraParams == null || extraParams.isEmpty()){
            return null;
        }

        return extraParams.get(key);
    }

    public int getEventType() {
        return eventType;
    }

    public CollectInfo setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public CollectInfo setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public CollectInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public CollectInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public CollectInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public CollectInfo setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getLevel() {
        return level;
    }

    public CollectInfo setLevel(String level) {
        this.level = level;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public CollectInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Returns the map held by this object, so anything the caller puts in or removes changes this
     * report.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    @Override
    public String toString() {
        return "CollectInfo{" +
                "eventType=" + eventType +
                ", openId='" + openId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", level='" + level + '\'' +
                ", extra='" + extra + '\'' +
                ", extraParams=" + extraParams +
                '}';
    }
}
