// Stand-in for Tencent YSDK's pay listener (not available here).
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
