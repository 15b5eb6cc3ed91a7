/*
 * Immutable holder for the createTime string that ApiClient reads with optString, so it is empty
 * rather than null when the reply lacks it.
 */
package com.belbevo.sdk.bean;

/**
 * 角色上报结果：服务端记录的角色创建时间（毫秒）
 */
public class CollectResult {
    private String createTime;

    public CollectResult(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
