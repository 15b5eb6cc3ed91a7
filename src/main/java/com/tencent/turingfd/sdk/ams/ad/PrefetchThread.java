/*
 * Runs one registered provider's prefetch on its own thread, so the provider's blocking bind and
 * query happen off the caller's thread.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;

public final class PrefetchThread extends Thread {

    public final ProviderRegistry.ProviderEntry entry;

    public final Context context;

    public PrefetchThread(ProviderRegistry.ProviderEntry entry, Context context) {
        this.entry = entry;
        this.context = context;
    }

    @Override
    public void run() {
        this.entry.provider.prefetch(this.context);
    }
}
