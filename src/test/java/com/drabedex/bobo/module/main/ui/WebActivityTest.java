/*
 * Tests WebActivity's delayed load, progress bar and title, hand-off of links and downloads, error
 * screen, and back navigation. It reads the activity's package-visible view fields directly. open
 * starts the stub server and passes the title and loadURL extras. idle advances main Looper time
 * because the activity posts its steps with delays. WebView callbacks are invoked by hand through
 * ShadowWebView, since no real page is rendered.
 */
package com.drabedex.bobo.module.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.drabedex.module.common.http.HttpClient;
import com.drabedex.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Any reachable file on the stub server will do; the page content is never checked.
     */
    private final String url = HttpClient.getBaseUrl() + "/img/page.png";

    private WebActivity open() {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "Privacy").putExtra("loadURL", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void loadsAfterDelayThenShowsPageTitleAndHandsLinksOn() {
        WebActivity a = open();
        ShadowWebView web = shadowOf(a.webView);
        assertEquals("Privacy", a.titleText.getText().toString());
        // Nothing is loaded at first; the load only happens after a 1000 ms idle.
        assertNull(web.getLastLoadedUrl());
        idle(1000);
        assertEquals(url, web.getLastLoadedUrl());
        // Progress below 100 shows the bar. At 100, plus page finished and idle time, the bar
        // becomes INVISIBLE (not GONE) and the header takes the WebView's title.
        web.getWebChromeClient().onProgressChanged(a.webView, 50);
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(a.webView, 100);
        web.getWebViewClient().onPageFinished(a.webView, url);
        idle(5000);
        assertEquals(View.INVISIBLE, a.progressBar.getVisibility());
        assertEquals(a.webView.getTitle(), a.titleText.getText().toString());

        // A non-http scheme is claimed by returning true and handed to another activity as the
        // intent data.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "weixin://wap/pay?id=1"));
        assertEquals("weixin://wap/pay?id=1", shadowOf(a).getNextStartedActivity().getDataString());
        // A download is passed on the same way, with its URL as the data.
        web.getDownloadListener().onDownloadStart(url, "", "", "image/png", 1);
        assertEquals(url, shadowOf(a).getNextStartedActivity().getDataString());

        // no app takes the pay link: the page stays
        shadowOf(a.getApplication()).checkActivities(true);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "weixin://wap/pay?id=2"));
    }

    @Test
    public void errorOrNoNetworkShowsBadNetAndResetOrTapReloads() {
        WebActivity a = open();
        idle(1000);
        ShadowWebView web = shadowOf(a.webView);
        // The error is shown only after idle time, when badNetText appears and the WebView is
        // hidden.
        web.getWebViewClient().onReceivedError(a.webView, -6, "refused", url);
        idle(8000);
        assertEquals(View.VISIBLE, a.badNetText.getVisibility());
        assertEquals(View.INVISIBLE, a.webView.getVisibility());
        // Reset reloads exactly once, shows the WebView again and hides msgLayout.
        a.resetButton.performClick();
        assertEquals(1, web.getReloadInvocations());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(View.INVISIBLE, a.msgLayout.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a mid-load progress callback is treated as offline. After
        // idling, the message shows, and tapping badNetText reloads a second time.
        shadowOf(cm).setActiveNetworkInfo(null);
        web.getWebChromeClient().onProgressChanged(a.webView, 30);
        idle(8000);
        assertEquals(View.VISIBLE, a.msgLayout.getVisibility());
        a.badNetText.performClick();
        assertEquals(2, web.getReloadInvocations());
    }

    @Test
    public void backGoesThroughHistoryThenCloses() {
        WebActivity a = open();
        idle(1000);
        ShadowWebView web = shadowOf(a.webView);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.setCanGoBack(true);
        // Back with history goes back and reports the key handled. Without history, the activity
        // finishes.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        web.setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
