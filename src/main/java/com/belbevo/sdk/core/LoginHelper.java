/*
 * Gates the flow on the stored user's status. Accounts not marked STATUS_LIMIT let the callback
 * run; limited ones only see a message dialog. checkAccount and verifyAccount share the same
 * check.
 */
package com.belbevo.sdk.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.belbevo.sdk.open.SimpleCallback;
import com.belbevo.sdk.ui.BelbevoResources;
import com.belbevo.sdk.ui.view.SDKDialog;
import com.belbevo.sdk.util.ResourceUtil;

/**
 * 账号检查：受限账号只弹提示，不再继续
 */
public class LoginHelper {

    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化时检查本地加载的账号
     */
    public void checkAccount(Activity activity, SimpleCallback<Void> callback) {
        // Delegates so that initialisation and login apply one rule.
        verifyAccount(activity, callback);
    }

    /**
     * 登录成功后检查当前账号
     */
    public void verifyAccount(Activity activity, SimpleCallback<Void> callback) {
        if (SdkCacheHolder.getInstance().getUserData(activity).getStatus() != SdkFeatureFlags.STATUS_LIMIT) {
            // callback is invoked with null here and must be non-null.
            callback.callback(null);
            return;
        }
        String msg = SdkCacheHolder.getInstance().getUserCache().getMsg();
        if (TextUtils.isEmpty(msg)) {
            // The message from the last login request is preferred; a null or empty one falls back
            // to the bundled limited-account text.
            msg = ResourceUtil.getString(activity, BelbevoResources.Strings.LIMIT_ACCOUNT);
        }
        SDKDialog.show(activity, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
