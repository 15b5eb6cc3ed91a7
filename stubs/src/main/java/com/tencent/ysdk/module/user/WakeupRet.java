// Stand-in for Tencent YSDK's wake-up result (not available here); only the fields channel/Channel reads.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg;
    public int platform;
}
