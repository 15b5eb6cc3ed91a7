package com.belbevo.sdk.open;

/**
 * @className: ReleaseListener
 * @description: sdk释放资源回调
 */
public interface ReleaseListener {
    /**
     * SDK资源回收完毕
     * */
    void onFinish();
}
