/*
 * Builds and shows server error messages and recognises the code that requires re-login.
 */
package com.belbevo.sdk.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.belbevo.sdk.open.ExError;
import com.belbevo.sdk.open.SimpleCallback;
import com.belbevo.sdk.ui.view.SDKDialog;

/**
 * 服务端错误提示
 */
public class DialogHelper {

    /**
     * 服务端返回此码表示登录态失效，需要重新认证
     */
    public static final int ERROR_NEED_RELOGIN = 401;

    /**
     * 弹出错误框，用户确认后以title回调
     */
    public static void showErrorDialog(Activity activity, ExError error, final String title, String extraMsg,
                                       final SimpleCallback<String> callback) {
        // Dismisses first; with a null callback nothing else happens.
        SDKDialog.show(activity, buildErrorMessage(error, title, extraMsg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.callback(title);
                }
            }
        });
    }

    /**
     * 标题与附加说明直接相连，下一行是错误信息和错误码
     */
    public static String buildErrorMessage(ExError error, String title, String extraMsg) {
        // Example: title "Login failed", extraMsg null, message "timeout" and code 500 give "Login
        // failed", a line break, then "timeout(500)". error must be non-null.
        return title + (extraMsg == null ? "" : extraMsg) + "\n" + error.getMsg() + "(" + error.getCode() + ")";
    }

    public static boolean isNeedRelogin(ExError error) {
        // A null error is not a re-login case.
        return error != null && error.getCode() == ERROR_NEED_RELOGIN;
    }
}
