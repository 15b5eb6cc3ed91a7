// Stand-in for Tencent YSDK's login result (not available here); only the members channel/Channel reads.
package com.tencent.ysdk.module.user;

/**
 * A login result whose three tokens are set only together, through setTokens.
 */
public class UserLoginRet {
    public int flag;
    public String msg;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    private String accessToken;
    private String payToken;
    private String refreshToken;

    public void setTokens(String access, String pay, String refresh) {
        accessToken = access;
        payToken = pay;
        refreshToken = refresh;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
