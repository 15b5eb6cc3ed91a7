package com.belbevo.sdk.util.permission;

/**
 * Single-permission form of IMultiplePermissionsRequestCallback; called once.
 */
public interface IPermissionRequestCallback {
    /**
     * @param permission 权限
     * @param granted    是否已授予
     */
    void onFinished(String permission, boolean granted);
}
