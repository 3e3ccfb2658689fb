/*
 * Helpers shared by the tests. startServer starts StubServer. waitFor polls a condition for up to
 * five seconds, idling the main looper before each check. waitForRequests waits until every task
 * sent to HttpClient's pool has finished, then idles the looper once more so their answers are
 * delivered.
 */
package com.drabedex.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabedex.module.common.http.HttpClient;
import com.drabedex.stub.server.StubServer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the stub server and waits for answers that arrive on the main looper.
 */
public class TestSupport {

    public static void startServer() {
        StubServer.start();
    }

    /** Waits until every request sent so far has answered and its answer has reached the app. */
    public static void waitForRequests() {
        try {
            // Reads HttpClient's private static executor by reflection; a renamed or missing field
            // ends the test with an AssertionError.
            Field field = HttpClient.class.getDeclaredField("executor");
            field.setAccessible(true);
            final ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Equal counts mean no task is queued or running; polling repeats the check
                    // instead of trusting one reading.
                    return pool.getCompletedTaskCount() == pool.getTaskCount();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (System.currentTimeMillis() < end) {
                // The main looper only runs when the test idles it, so answers posted there are
                // delivered here before each check.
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
