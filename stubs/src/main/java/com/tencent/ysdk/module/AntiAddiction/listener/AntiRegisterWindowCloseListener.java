// Stand-in for Tencent YSDK's real-name window close listener (not available here).
package com.tencent.ysdk.module.AntiAddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
