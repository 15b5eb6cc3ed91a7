/*
 * Starts a background thread that sleeps five seconds, ignores any interrupt during that sleep,
 * and then asks the manager for its current result using the configured context.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class DelayedInitThread extends Thread {

    public final TuringManager manager;

    public DelayedInitThread(TuringManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            sleep(5000);
        } catch (InterruptedException e) { }
        this.manager.getCurrentResult(this.manager.config.getContext());
    }

}
