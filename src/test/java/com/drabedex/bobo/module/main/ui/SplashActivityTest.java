/*
 * Checks SplashActivity's timed hand-off to MainActivity, the optional ad image with its skip
 * button and link, and that WXEntryActivity is exported. Time is advanced by idling the main
 * Looper, so the 3 s delay runs without real waiting. For the ad cases, splashImage stores a
 * ClientVersion through AccountManager before building the activity, because the splash reads it
 * at start. assertGoesHome is the shared expectation: MainActivity is the next started intent and
 * the splash is finishing.
 */
package com.drabedex.bobo.module.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.bobo.MyApplication;
import com.drabedex.bobo.module.main.model.ClientVersion;
import com.drabedex.bobo.module.main.widget.SplashView;
import com.drabedex.bobo.songs.wxapi.WXEntryActivity;
import com.drabedex.module.common.http.HttpClient;
import com.drabedex.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import config.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reads only the next queued intent, so any earlier intent (such as the web page) must be
     * consumed first.
     */
    private static void assertGoesHome(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Splash with a stored client version whose ads_kaiping is an image on the stub server. */
    private static Activity splashImage(String link) {
        // The server is started before the image URL is built and before the activity asks for the
        // image.
        TestSupport.startServer();
        ClientVersion cv = new ClientVersion();
        cv.setAds_kaiping(HttpClient.getBaseUrl() + "/img/splash.png");
        cv.setAds_kaiping_link(link);
        AccountManager.setClientVersion(cv);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void job1_startsThroughApplicationAndGoesHomeAfter3s() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 2900 ms and then 200 ms brackets the 3 s delay: nothing is started at 2.9 s, and
        // home is started by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertGoesHome(a);
    }

    @Test
    public void backBeforeThreeSecondsOpensNoHome() {
        // Destroying the activity before the delay ends must drop the pending hand-off, so a full
        // 3 s idle afterwards starts nothing.
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void job1_splashImageSkipGoesHome() {
        Activity a = splashImage("http://example.com/ad");
        // The skip button is fetched through a static accessor on SplashView, not through the
        // activity's view tree.
        View skip = SplashView.getSkipButton();
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertGoesHome(a);
    }

    @Test
    public void splashImageWithoutLinkHidesSkipAndCountsDownHome() {
        // An empty link hides the skip button, but the countdown still ends at home.
        Activity a = splashImage("");
        assertEquals(View.GONE, SplashView.getSkipButton().getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertGoesHome(a);
    }

    @Test
    public void splashLinkOpensHomeThenWebPageAndCountdownStops() {
        Activity a = splashImage("http://example.com/ad");
        ViewGroup content = a.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertGoesHome(a); // started first, so Back from the web page lands on it
        // Once the link is followed, the countdown must not start home a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void job13_wxEntryIsExportedUnderTheAppIdAndStarts() {
        // An explicit package and class name are resolved, so the manifest entry itself is
        // checked. setup then proves the activity starts from that intent.
        Intent intent = new Intent().setClassName("com.drabedex.bobo.songs", "com.drabedex.bobo.songs.wxapi.WXEntryActivity");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertTrue(info.activityInfo.exported);
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
