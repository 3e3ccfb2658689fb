/*
 * Tests the splash screen under Robolectric. The first test seeds stored play counts with the stub
 * server running, then waits until the stored value is emptied. It then expects MainActivity to
 * start with loginType 1 after three seconds of main-looper time, and the splash screen to finish.
 * The second test destroys the screen first and expects nothing to start.
 */
package com.drabedex.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void reportsStoredPlaysThenOpensMainAfterThreeSeconds() {
        TestSupport.startServer();
        // Uses the comma-separated conid:count form that StubServer.playReport parses; that method
        // skips any entry whose conid has no song.
        SpUtils.getInstance().putString("play_statistics", "401:2,102:1,999999:1");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, SpUtils.getInstance().getInt("firstPage"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SpUtils.getInstance().getString("play_statistics").isEmpty();
            }
        });
        // Advances the Robolectric clock by 3000 ms and runs main-looper tasks due by then, so no
        // real wait is needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("loginType", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeThreeSecondsOpensNoMain() {
        // The whole lifecycle up to destroy runs before the clock moves, so any start still
        // pending from a delayed post would show up below.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
