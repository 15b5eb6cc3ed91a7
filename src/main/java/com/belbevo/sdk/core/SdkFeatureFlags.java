/*
 * Reads the guest-account and account-conversion switches from the cached SDK config. It also
 * builds new guest credentials from the clock, ValueUtil random characters and SecureRandom
 * digits.
 */
package com.belbevo.sdk.core;

import com.belbevo.sdk.bean.GuestAccount;
import com.belbevo.sdk.util.ValueUtil;

import java.security.SecureRandom;

public class SdkFeatureFlags {

    /**
     * 游客类型
     */
    public static final int TYPE_GUEST = 1;
    public static final int TYPE_ACCOUNT = 2;

    /**
     * 游客账号状态
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_LIMIT = 5;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 游客功能开关
     */
    public static boolean isGuestAccountEnabled() {
        // Read from SdkCacheHolder on every call, so the result follows the config as it is
        // currently cached.
        return SdkCacheHolder.getInstance().getSdkConfig().isGuestEnabled();
    }

    /**
     * 老平台账号转换开关
     */
    public static boolean isConvertEnabled() {
        return SdkCacheHolder.getInstance().getSdkConfig().isConvertEnabled();
    }

    /**
     * 生成游客账号信息
     */
    public static GuestAccount createGuestAccount() {
        String millis = String.valueOf(System.currentTimeMillis());
        // For a 13-digit millisecond value the last four digits are kept, so 1234567890123 gives
        // 0123; shorter values fall back to four random characters.
        String timePart = millis.length() < 13 ? ValueUtil.randomString(4) : millis.substring(9);
        String account = "my" + ValueUtil.randomChar() + ValueUtil.randomChar() + timePart + ValueUtil.randomChar() + ValueUtil.randomChar();
        // The password is "my" followed by eight digits, each from 0 to 9, drawn from
        // SecureRandom.
        String password = "my" + randomDigits(8);
        // New guest accounts always start as STATUS_ACTIVE with an empty third field.
        return new GuestAccount(account, password, "", STATUS_ACTIVE);
    }

    private static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

}
