/*
 * Gathers stateless helpers for the device-id code. They classify the active network and read
 * typed values out of the SparseArray a native decoder fills. They store ints in the module's
 * preferences and hash data and signing certificates to upper-case hex. They also AES-encrypt
 * bytes with a key derived from the preferences name, with unwrapped Base64 to turn bytes into
 * text and back.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the device-id module: network type, native result access, the protect counter,
 * hashing and the cipher of the stored values.
 */
public class TuringUtil {

    // 0 no network, 1 wifi or other, 2 mobile
    public static byte getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than mobile, such as Ethernet, counts as 1 just like wifi.
        return (byte) (info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1);
    }

    // The array the native decoder fills
    public static SparseArray<Object> getNativeHandle() {
        return new SparseArray<Object>();
    }

    // A native result's error code sits under key 0; none means 0.
    public static int getErrorCode(SparseArray<Object> result) {
        Integer code = getValue(result, 0, Integer.class);
        return code == null ? 0 : code;
    }

    public static <T> T getValue(SparseArray<Object> result, int key, Class<T> type) {
        Object value = result.get(key);
        // A missing key and a value of another type both give null, so callers can't tell them
        // apart; a Long stored under key 0 makes getErrorCode report 0.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static void putInt(Context context, String key, int value) {
        // commit writes synchronously, and its boolean success result is dropped.
        PrefsStore.getPrefs(context).edit().putInt(key, value).commit();
    }

    // Upper-case MD5 hex
    public static String hash(byte[] data) throws Exception {
        return digest("MD5", data);
    }

    public static String getSignature(Context context, String packageName, String algorithm) throws Exception {
        // Only the first signer certificate is hashed; an unknown package name throws
        // NameNotFoundException to the caller.
        return digest(algorithm, context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
    }

    public static String digest(String algorithm, byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
            // Each byte is masked to 0..255 and printed as two upper-case digits, so MD5 gives 32
            // characters and SHA-256 gives 64.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] getCipherKey() throws Exception {
        // MD5 yields 16 bytes, which crypt's SecretKeySpec takes as an AES-128 key.
        return MessageDigest.getInstance("MD5").digest(PrefsStore.NAME.getBytes());
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return crypt(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] crypt(int mode, byte[] data, byte[] key) throws Exception {
        // Plain "AES" leaves mode and padding to the provider's default, so encrypt and decrypt
        // must run under the same provider for the bytes to round-trip.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        // NO_WRAP matches encode, so its strings decode back; malformed text makes Base64.decode
        // throw IllegalArgumentException.
        return Base64.decode(data, Base64.NO_WRAP);
    }

    // The app's manifest meta-data, or the fallback when it is not set
    public static String getMetaData(Context context, String name, String fallback) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String value = meta == null ? null : meta.getString(name);
            // A non-string value also falls back, since Bundle.getString returns null for other
            // types.
            return TextUtils.isEmpty(value) ? fallback : value;
        } catch (PackageManager.NameNotFoundException e) {
            return fallback;
        }
    }
}
