package com.drabedex.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabedex.stub.server.StubServer;

import java.util.concurrent.Callable;

/**
 * Starts the stub server and waits for answers that arrive on the main looper.
 */
public class TestSupport {

    public static void startServer() {
        StubServer.start();
    }

    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 5 s");
    }
}
