/*
 * Requests the permissions passed in its intent under the given code. On the result it hands that
 * code back to PermissionHelper and finishes.
 */
package com.belbevo.sdk.util.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * 无界面的权限申请页：申请Intent中的权限，收到结果后交给PermissionHelper并关闭
 */
public class PermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "belbevo_permissions";
    static final String EXTRA_REQUEST_CODE = "belbevo_request_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when restored from saved state, so a recreated activity does not issue the
        // request a second time.
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                    getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The system's grant array is ignored; PermissionHelper re-checks the current state of
        // each permission in the intent's list.
        PermissionHelper.getInstance().onResult(this, requestCode, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS));
        finish();
    }
}
