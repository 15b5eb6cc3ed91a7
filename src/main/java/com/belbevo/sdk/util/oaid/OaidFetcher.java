package com.belbevo.sdk.util.oaid;

import android.content.Context;

import com.belbevo.sdk.open.SimpleCallback;

/**
 * 获取OAID。本SDK不带厂商OAID服务，因此回调的OAID为空（调用方保持已保存的OAID）
 */
public class OaidFetcher {

    public void fetch(Context context, SimpleCallback<OaidResult> callback) {
        callback.callback(new OaidResult(""));
    }
}
