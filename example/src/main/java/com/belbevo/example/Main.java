package com.belbevo.example;

import com.belbevo.stubs.SdkServerStub;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the SDK server stand-in on loopback (the manifest's BELBEVO_SERVER_URL), then runs the
 * example host inside Robolectric, which is Android's host here.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        // The port must match the manifest's BELBEVO_SERVER_URL, or every request fails as a
        // network error.
        SdkServerStub.start(18765);
        // Arguments are joined with spaces and split again by ExampleHost, so an argument
        // containing a space becomes several.
        System.setProperty("host.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(HostRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[host] failed: " + failure.getTrace());
        }
        // Exits with 0 only when HostRun passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
