/*
 * Static registry mapping a seven-character brand key to a provider entry, filled once in the
 * static initializer. TuringDIDService.init prefetches the entry whose key equals brandKey, if
 * there is one.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.os.Build;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProviderRegistry {

    public static Map<String, ProviderEntry> providers;

    public static String brandKey;

    public static String cachedId;

    static {
        providers = new ConcurrentHashMap<>();
        cachedId = "";
        new OaidProvider();
        providers.put("67843BC", new ProviderEntry(new TaidProvider()));
        // Providers are looked up by the first seven characters of the hashed device brand
        brandKey = "";
        try {
            // If hashing or the substring throws, brandKey stays empty, and the one registered key
            // does not match it.
            brandKey = TuringUtil.hash(Build.BRAND.toUpperCase().getBytes()).substring(0, 7);
        } catch (Throwable e) {
        }
    }

    static class ProviderEntry
    {
        public int attempts = 0;
        public IdProvider provider;

        public ProviderEntry(IdProvider provider) {
            this.provider = provider;
        }
    }
}
