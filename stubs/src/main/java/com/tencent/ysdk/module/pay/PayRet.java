// Stand-in for Tencent YSDK's pay result (not available here); only the fields channel/Channel reads.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public String msg;
    public int payChannel;
    public int payState;
    public int provideState;
    public String extendInfo;
}
