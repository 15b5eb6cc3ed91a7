/*
 * Runs the network fetch up to the configured retry count and stores each attempt's result in a
 * shared reference. It then wakes the thread waiting on the shared lock. It stops early on the
 * first result with error code 0, or once the waiting side has set the cancelled flag after giving
 * up. requestBlocking creates the reference, the flag and the lock, and reads the reference when
 * its wait ends.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public class RetryRunnable implements Runnable {

    public final TuringManager manager;

    public final Context context;

    public final boolean forceRefresh;

    public final AtomicReference<TuringResult> resultRef;

    public final AtomicReference<Boolean> cancelledRef;

    public final Object lock;

    public RetryRunnable(TuringManager manager, Context context, boolean forceRefresh, AtomicReference<TuringResult> resultRef, AtomicReference<Boolean> cancelledRef, Object lock) {
        this.manager = manager;
        this.context = context;
        this.forceRefresh = forceRefresh;
        this.resultRef = resultRef;
        this.cancelledRef = cancelledRef;
        this.lock = lock;
    }

    @Override
    public void run() {
        int retries = 0;

        // With a retry count of 0 or less no fetch runs, and the reference keeps the -10004 result
        // the caller put there.
        while (retries < this.manager.config.getRetryCount()) {
            TuringResult result = TuringManager.fetchFromNetwork(
                    this.manager,
                    this.context,
                    this.forceRefresh
            );
            // Each attempt overwrites the last, so the caller sees whichever attempt had finished
            // when its wait ended.
            this.resultRef.set(result);

            if (result.errorCode == 0)
                break;

            // Cancellation is only checked between attempts. A fetch already running is not
            // interrupted.
            if (this.cancelledRef.get()) {
                break;
            }
            retries++;
        }
        // Wakes requestBlocking early. It posts this runnable while holding the lock, so its wait
        // has begun before this notify can run.
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

}
