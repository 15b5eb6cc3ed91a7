// Stand-in for Tencent YSDK's anti-addiction instruction (not available here); only the fields channel/Channel reads.
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily;
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;
}
