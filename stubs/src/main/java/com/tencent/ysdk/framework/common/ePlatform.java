// Stand-in for Tencent YSDK's login platform enum (not available here); only what channel/Channel uses.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1), WX(2);

    private final int id;

    ePlatform(int id) {
        this.id = id;
    }

    public int val() {
        return id;
    }
}
