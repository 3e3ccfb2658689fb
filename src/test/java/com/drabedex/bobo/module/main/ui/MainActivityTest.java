/*
 * Robolectric tests of the home screen against the stub server. They cover grid taps and random
 * play opening VideoViewActivity with a type and an item, the privacy dialog links and agreement,
 * the privacy link confirmation, the banner against ads_1, exiting with two backs, and the VIP
 * chain to sign-in. home starts the server and can store agreement before the activity is created,
 * homeWithSongs waits for grid rows, and homeOffline points the app at an address where nothing
 * answers. Started intents are read in order through next.
 */
package com.drabedex.bobo.module.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.model.ClientVersion;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.utils.VersionUtils;
import com.drabedex.testsupport.TestSupport;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import config.AccountManager;
import config.PlayModeConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller is kept so that tests can pause and resume the same activity.
     */
    private ActivityController<MainActivity> ctl;
    private MainActivity a;

    /**
     * Agreement has to be stored before setup: home(false) shows the privacy dialog, while
     * home(true) shows none.
     */
    private void home(boolean agreed) {
        TestSupport.startServer();
        if (agreed) PlayModeConfig.setPrivacyAgreed();
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        a = ctl.get();
    }

    private void homeWithSongs() {
        home(true);
        final RecyclerView rv = a.findViewById(R.id.recyclerView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This waits for laid-out child rows, not just adapter items, since the tests
                // click getChildAt(0).
                return rv.getChildCount() > 0;
            }
        });
    }

    private Intent next() {
        // Each call takes the oldest started intent off the queue, and returns null when none is
        // left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    private void assertPlays(int type) {
        Intent i = next();
        assertOpens(VideoViewActivity.class, i);
        // The default is 0, so a missing extra fails the check for type 1 or 2.
        assertEquals(type, i.getIntExtra("type", 0));
        // Both the grid tap and random play must hand over the item whose catid is 3578.
        assertEquals(3578, ((SongEntity) i.getSerializableExtra("item")).getCatid());
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private void clickInDialog(String tag, int id) {
        // Idling lets the DialogFragment shown by the previous click attach, so its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(id).performClick();
    }

    @Test
    public void job2_gridOfCategorySongsTapPlaysType1() {
        homeWithSongs();
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertPlays(1);
    }

    @Test
    public void job3_randomPlaySendsType2() {
        homeWithSongs();
        click(R.id.btn_play_type);
        assertPlays(2);
    }

    /** With the server out of reach: no songs, and no client version fetched over the stored one. */
    private void homeOffline() {
        // bobo.server chooses the server address; here it points at an address where nothing
        // answers, so every request fails.
        System.setProperty("bobo.server", "http://127.0.0.1:1");
        try {
            home(true);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Cleared in finally so that later tests reach the stub server again even if home
            // throws.
            System.clearProperty("bobo.server");
        }
    }

    @Test
    public void randomPlayWithoutSongsDoesNothing() {
        homeOffline();
        click(R.id.btn_play_type);
        // With no songs loaded, random play starts no activity.
        assertNull(next());
    }

    @Test
    public void job4_privacyDialogLinksAndAgree() {
        home(false);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView text = d.findViewById(R.id.tv_txt12);
        Spanned sp = (Spanned) text.getText();
        ClickableSpan[] links = sp.getSpans(0, sp.length(), ClickableSpan.class);
        // The privacy text must carry exactly two links.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(text);
            Intent i = next();
            assertOpens(WebActivity.class, i);
            // The page title must be the linked text itself: a span over "X" must send the title
            // "X".
            assertEquals(sp.subSequence(sp.getSpanStart(link), sp.getSpanEnd(link)).toString(), i.getStringExtra("title"));
            // startsWith("http") also accepts https addresses.
            assertTrue(i.getStringExtra("loadURL").startsWith("http"));
        }
        // Agreeing stores the flag, starts SplashActivity and kills the process, and the three
        // assertions below check each of these.
        d.findViewById(R.id.btn_ty).performClick();
        assertFalse(PlayModeConfig.isFirstLaunch());
        assertOpens(SplashActivity.class, next()); // restart
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void job5_privacyLinkConfirmOpensWebPage() {
        home(true);
        // Robolectric resets dialog state between tests, so null here means no dialog was shown in
        // this test.
        assertNull(ShadowDialog.getLatestDialog()); // no privacy dialog once agreed
        click(R.id.tv_ys_link);
        // The web page opens only after the confirmation dialog is accepted.
        clickInDialog("ConfirmDialogFragment", R.id.btn_confirm_ok);
        Intent i = next();
        assertOpens(WebActivity.class, i);
        assertTrue(i.getStringExtra("loadURL").endsWith("Privacypolicy.html"));
    }

    /** Stores ads_1 = installed version code + above, then resumes the home screen. */
    private View closeAfterResumeWithAds1(int above) {
        homeOffline();
        TestSupport.waitForRequests(); // the version request the app sent at its start answers first
        ClientVersion cv = new ClientVersion();
        // With an installed code of 10, above=1 stores "11", where the banner loads, and above=0
        // stores "10", where it does not.
        cv.setAds_1(String.valueOf(VersionUtils.getVersionCode(a) + above));
        AccountManager.setClientVersion(cv);
        // Pause and resume rerun the resume logic, which reads the ClientVersion just stored.
        ctl.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The close button is visible only when a banner was loaded.
        return a.findViewById(R.id.iv_btn_close);
    }

    @Test
    public void job6_bannerLoadsBelowAds1AndCloseHidesIt() {
        View close = closeAfterResumeWithAds1(1);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Closing hides the whole ad_layout, not just the button.
        assertEquals(View.GONE, a.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void bannerNotLoadedWhenVersionReachesAds1() {
        assertEquals(View.GONE, closeAfterResumeWithAds1(0).getVisibility());
    }

    @Test
    public void job7_backTwiceExits() {
        home(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows a toast and leaves the process alive.
        assertEquals("Press again to exit the program", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // No clock time passes between the two presses, so the second one counts as the repeat.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(a.isFinishing());
    }

    private Intent vipToSignIn() {
        home(true);
        // The VIP button is GONE, yet performClick below still runs its listener, so the chain is
        // driven regardless of visibility.
        assertEquals(View.GONE, a.findViewById(R.id.btn_play_vip).getVisibility());
        click(R.id.btn_play_vip);
        clickInDialog("ConfirmDialogFragment", R.id.btn_confirm_ok);
        clickInDialog("OptionDialogFragment", R.id.btn_option_1);
        assertEquals("Please login first...", ShadowToast.getTextOfLatestToast());
        // The sign-in intent is returned so that each test can answer it with receiveResult.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void job8_vipChainSignsInWithResultAccount() {
        Intent signIn = vipToSignIn();
        // The account is built from fixed test values and handed back as if sign-in had succeeded.
        Intent data = new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("1", "t", "a@b.c", "A", "A", null));
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, data);
        // The toast is still the earlier one, which shows that no failure toast replaced it.
        assertEquals("Please login first...", ShadowToast.getTextOfLatestToast()); // no failure toast
    }

    @Test
    public void signInWithoutAccountWarns() {
        Intent signIn = vipToSignIn();
        shadowOf(a).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // A cancelled result with no data must give the failure toast with the code text.
        assertEquals("Login failed...12501", ShadowToast.getTextOfLatestToast());
    }
}
