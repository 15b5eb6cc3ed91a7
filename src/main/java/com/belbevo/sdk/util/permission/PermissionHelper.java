/*
 * Requests runtime permissions and reports one result per permission in request order.
 * requestPermissions checks each permission first. If all are granted, or the OS predates runtime
 * permissions, it calls back at once. Otherwise it stores the callback in pending under a new
 * request code and starts PermissionActivity with the permissions and the code. That activity
 * calls onResult, which takes the callback out and reports the current grant state of each
 * permission. pending is used from several threads and is guarded by its own lock.
 */
package com.belbevo.sdk.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 动态权限申请。已授予的权限立即回调；否则启动透明的PermissionActivity申请，
 * 其onRequestPermissionsResult（无论允许或拒绝）把结果交回这里的回调
 */
public class PermissionHelper {

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * Callbacks waiting for PermissionActivity, keyed by request code; each entry leaves in
     * onResult.
     */
    private final SparseArray<IMultiplePermissionsRequestCallback> pending = new SparseArray<>();
    /**
     * Starts at 1 and grows by one per launched request; 0, the activity's default when the extra
     * is missing, matches no entry.
     */
    private int nextRequestCode = 1;

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Context context, PermissionOps permissionOps, final IPermissionRequestCallback callback) {
        requestPermissions(context, Collections.singletonList(permissionOps), new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> results) {
                // Only the first result is read, matching the single permission passed in.
                callback.onFinished(results.get(0).getPermission(), results.get(0).isGranted());
            }
        });
    }

    public void requestPermissions(Context context, List<PermissionOps> permissionOpsList, IMultiplePermissionsRequestCallback callback) {
        String[] permissions = new String[permissionOpsList.size()];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = permissionOpsList.get(i).getPermission();
            // e.g. with two permissions where only the first is granted, allGranted becomes false
            // and the activity is launched for both.
            allGranted &= isPermissionGranted(context, permissions[i]);
        }
        // 全部已授予，或系统低于6.0（安装时授予，无法运行时申请）：按当前状态立即回调
        if (allGranted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // An empty list arrives here with allGranted still true and reports an empty result
            // list.
            callback.onFinished(collect(context, permissions));
            return;
        }
        int requestCode;
        synchronized (pending) {
            requestCode = nextRequestCode++;
            pending.put(requestCode, callback);
        }
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions)
                .putExtra(PermissionActivity.EXTRA_REQUEST_CODE, requestCode);
        if (!(context instanceof Activity)) {
            // A non-activity context has no task of its own, so starting an activity from it needs
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * PermissionActivity收到系统结果后调用，按权限的实际状态回调
     */
    void onResult(Context context, int requestCode, String[] permissions) {
        IMultiplePermissionsRequestCallback callback;
        synchronized (pending) {
            callback = pending.get(requestCode);
            // The entry is removed under the lock, so a code is delivered at most once; an unknown
            // or already used code finds null and nothing is called.
            pending.remove(requestCode);
        }
        if (callback != null) {
            callback.onFinished(collect(context, permissions));
        }
    }

    private static List<PermissionResult> collect(Context context, String[] permissions) {
        List<PermissionResult> results = new ArrayList<>();
        for (String permission : permissions) {
            // Each result holds the state checked now, after the dialog, not the system's grant
            // array.
            results.add(new PermissionResult(permission, isPermissionGranted(context, permission)));
        }
        return results;
    }
}
