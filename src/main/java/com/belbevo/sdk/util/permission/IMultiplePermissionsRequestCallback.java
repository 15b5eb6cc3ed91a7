package com.belbevo.sdk.util.permission;

import java.util.List;

/**
 * Receives the results of one batch request, in the order the permissions were requested.
 */
public interface IMultiplePermissionsRequestCallback {
    /**
     * @param results 每个请求的权限及是否已授予，顺序同请求
     */
    void onFinished(List<PermissionResult> results);
}
