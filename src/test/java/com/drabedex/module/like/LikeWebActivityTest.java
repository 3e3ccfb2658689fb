/*
 * Checks that LikeWebActivity loads its loadURL extra after a delay, claims a pay link even when
 * no app can take it, and steps back through history before finishing. The WebView is the first
 * child of the R.id.webView container, so the test digs it out to reach its shadow. Time is
 * advanced by idling the main Looper.
 */
package com.drabedex.module.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drabedex.module.common.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LikeWebActivityTest {

    @Test
    public void loadsExtraUrlAndBackGoesThroughHistory() {
        String url = HttpClient.getBaseUrl() + "/img/101.png";
        LikeWebActivity activity = Robolectric.buildActivity(LikeWebActivity.class,
                new Intent().putExtra("loadURL", url)).setup().get();
        // The load is posted with a delay, so nothing is recorded until a second of Looper time
        // has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0));
        assertEquals(url, web.getLastLoadedUrl());

        // no app takes a pay link: the page stays
        shadowOf(activity.getApplication()).checkActivities(true);
        // A null view is passed, so the client must not use it for this link.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(null, "weixin://wap/pay?id=1"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.setCanGoBack(true);
        // With history, back steps back and the activity stays; once history is gone, back
        // finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
