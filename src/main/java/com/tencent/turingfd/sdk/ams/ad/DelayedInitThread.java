package com.tencent.turingfd.sdk.ams.ad;

/**
 * Refreshes the current result once, about five seconds after start.
 */
public class DelayedInitThread extends Thread {

    public final TuringManager manager;

    public DelayedInitThread(TuringManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // An interrupt only shortens the delay; the refresh still runs.
            sleep(5000);
        } catch (InterruptedException e) { }
        TuringManager.getCurrentResult(
                this.manager,
                TuringManager.getConfig(this.manager).getContext()
        );
    }

}
