/*
 * Asks the device's OAID service through MdidSdkHelper and always reports an OaidResult. The value
 * is empty when the device does not support OAID.
 */
package com.belbevo.sdk.util.oaid;

import android.content.Context;

import com.belbevo.sdk.open.SimpleCallback;
import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过MSA SDK向手机的OAID服务获取OAID。手机不支持时回调的OAID为空（调用方保持已保存的OAID）
 */
public class OaidFetcher {

    public void fetch(Context context, final SimpleCallback<OaidResult> callback) {
        // The listener may fire later, from the service.
        int code = MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // An unsupported device or a null supplier gives "" instead of an OAID.
                callback.callback(new OaidResult(isSupport && supplier != null ? supplier.getOAID() : ""));
            }
        });
        // 这些返回码之后服务不再回调：厂商或机型不支持，或服务无法使用
        if (code == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT || code == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT
                || code == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE || code == ErrorCode.INIT_HELPER_CALL_ERROR) {
            // For these codes the method calls back itself; for other codes it relies on the
            // listener.
            callback.callback(new OaidResult(""));
        }
    }
}
