/*
 * Immutable description of one permission request: the permission name, three tip texts and two
 * flags. getPermission is its one getter; PermissionHelper uses only that name.
 */
package com.belbevo.sdk.util.permission;

/**
 * 一个权限请求：权限名，请求前/拒绝后说明/缺失时的提示文字，是否CP发起，是否展示说明
 */
public class PermissionOps {

    private final String permission;
    private final String beforeTip;
    private final String rationalTip;
    private final String missingTip;
    private final boolean cp;
    private final boolean showRationale;

    public PermissionOps(String permission, String beforeTip, String rationalTip, String missingTip,
                         boolean cp, boolean showRationale) {
        this.permission = permission;
        this.beforeTip = beforeTip;
        this.rationalTip = rationalTip;
        this.missingTip = missingTip;
        this.cp = cp;
        this.showRationale = showRationale;
    }

    public String getPermission() {
        return permission;
    }
}
