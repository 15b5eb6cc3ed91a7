package com.belbevo.sdk.channel;

/**
 * 渠道实名认证结果；null 表示认证未完成。
 */
public class AuthResult {
}
