/*
 * Builds permission requests from feature flags and hands them to PermissionHelper. request
 * collects up to two PermissionOps, phone state first and then storage, and reports all results
 * together. requestStorage asks only for write storage and reports whether it was granted.
 * storageOps supplies the storage permission with its three localized tip texts.
 */
package com.belbevo.sdk.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.belbevo.sdk.open.SimpleCallback;
import com.belbevo.sdk.ui.BelbevoResources;
import com.belbevo.sdk.util.ResourceUtil;
import com.belbevo.sdk.util.permission.IMultiplePermissionsRequestCallback;
import com.belbevo.sdk.util.permission.IPermissionRequestCallback;
import com.belbevo.sdk.util.permission.PermissionHelper;
import com.belbevo.sdk.util.permission.PermissionOps;
import com.belbevo.sdk.util.permission.PermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化时按meta-data开关申请权限；渠道的存储权限申请
 */
public class PermissionFlow {

    /**
     * 申请BELBEVO_REQUEST_READ_PHONE_STATE / BELBEVO_REQUEST_RW_PERMISSION要求的权限，都没配置时立即以空列表回调
     */
    public static void request(Activity activity, final SimpleCallback<List<PermissionResult>> callback) {
        List<PermissionOps> opsList = new ArrayList<>();
        // The last two booleans sit where storageOps puts cp and showRationale, so phone state is
        // requested with false and true in those places.
        if (SdkConfigHolder.isFlagOn(Constants.FeatureFlags.REQUEST_READ_PHONE_STATE_FLAG)) {
            opsList.add(new PermissionOps(Manifest.permission.READ_PHONE_STATE,
                    ResourceUtil.getString(activity, BelbevoResources.Strings.PERMISSION_TIPS_BEFORE_READ_PHONE_STATE),
                    ResourceUtil.getString(activity, BelbevoResources.Strings.PERMISSION_TIPS_RATIONAL_READ_PHONE_STATE),
                    ResourceUtil.getString(activity, BelbevoResources.Strings.PERMISSION_TIPS_MISSING_READ_PHONE_STATE),
                    false, true));
        }
        if (SdkConfigHolder.isFlagOn(Constants.FeatureFlags.REQUEST_RW_PERMISSION_FLAG)) {
            // Storage requested at init always passes cp false and showRationale true.
            opsList.add(storageOps(activity, false, true));
        }
        if (opsList.isEmpty()) {
            callback.callback(new ArrayList<PermissionResult>());
            return;
        }
        // All results come back together in one list callback.
        PermissionHelper.getInstance().requestPermissions(activity, opsList, new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> results) {
                callback.callback(results);
            }
        });
    }

    public static void requestStorage(Context context, boolean cp, boolean showRationale, final SimpleCallback<Boolean> callback) {
        // cp and showRationale come from the caller; the callback receives only the granted flag,
        // and the permission name is dropped.
        PermissionHelper.getInstance().requestPermission(context, storageOps(context, cp, showRationale), new IPermissionRequestCallback() {
            @Override
            public void onFinished(String permission, boolean granted) {
                callback.callback(granted);
            }
        });
    }

    private static PermissionOps storageOps(Context context, boolean cp, boolean showRationale) {
        // The texts are in the order before, rationale and missing, matching the phone state
        // entry.
        return new PermissionOps(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ResourceUtil.getString(context, BelbevoResources.Strings.PERMISSION_TIPS_BEFORE_EXTERNAL_STORAGE),
                ResourceUtil.getString(context, BelbevoResources.Strings.PERMISSION_TIPS_RATIONAL_EXTERNAL_STORAGE),
                ResourceUtil.getString(context, BelbevoResources.Strings.PERMISSION_TIPS_MISSING_EXTERNAL_STORAGE),
                cp, showRationale);
    }
}
