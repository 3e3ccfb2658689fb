/*
 * Exercises VideoViewActivity's player, with ShadowVideoView recording paths and states instead of
 * real playback. open builds an intent around a SongEntity whose playurl gives the list kind and
 * whose playurl_h gives the ids. It starts the activity through an ActivityController kept in a
 * field, then waits until the title is filled, meaning the first song has arrived from the stub
 * server. Tests fire the shadow's completion and error listeners by hand, click controls, and idle
 * the main Looper to check play mode, reset, the full-screen lock and seeking. Play mode lives in
 * PlayModeConfig, so tests that depend on it set it before opening.
 */
package com.drabedex.bobo.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import config.PlayModeConfig;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    /**
     * Kept so a test can drive pause and resume on the same activity instance.
     */
    private ActivityController<VideoViewActivity> controller;
    private VideoViewActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Opens the player for a grid item of the given kind and waits for the first song. */
    private void open(int type, String kind, String playurlH) {
        // The two play fields are passed through untouched; the activity reads them to choose the
        // list and the starting song.
        SongEntity item = new SongEntity();
        item.setPlayurl(kind);
        item.setPlayurl_h(playurlH);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("type", type).putExtra("item", item);
        controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        activity = controller.get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty title is the only sign that the first song was loaded and started.
                return text(R.id.title).length() > 0;
            }
        });
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private VideoView view() {
        return activity.findViewById(R.id.videoView);
    }

    private ShadowVideoView video() {
        return shadowOf(view());
    }

    @Test
    public void kind3LoadsListAndPlaysFirstSongThroughCache() {
        open(1, "3", "4001");
        assertEquals("Twinkle Twinkle Little Star", text(R.id.title));
        // Only a fragment of the path is checked, so a cache URL wrapped around the song id still
        // passes.
        assertTrue(video().getVideoPath().contains("101"));
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        final SeekBar bar = activity.findViewById(R.id.seekBar);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getSecondaryProgress() == 100; // cache progress reaches the bar
            }
        });
        RecyclerView list = activity.findViewById(R.id.qb_listview);
        // The list must hold the five songs of the category.
        assertEquals(5, list.getAdapter().getItemCount());
        // a tap on a row plays it and highlights it
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Idling runs the work the click posted, and the second layout rebinds the rows so the new
        // highlight is applied.
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 400, 800);
        assertEquals("Row Row Row Your Boat", text(R.id.title));
        TextView row = (TextView) list.findViewHolderForAdapterPosition(2).itemView;
        // The playing row is marked by the player_playing text color.
        assertEquals(activity.getResources().getColor(R.color.player_playing, null), row.getCurrentTextColor());
    }

    @Test
    public void kind4SelectsTargetSong() {
        // With kind "4", the first comma-separated part of playurl_h picks the starting song: 203
        // shows up in the path instead of the list's first song.
        open(1, "4", "203,4002");
        assertEquals("The Itsy Bitsy Spider", text(R.id.title));
        assertTrue(video().getVideoPath().contains("203"));
    }

    @Test
    public void type2StartsOnASongOfTheList() {
        // Any of these four titles is accepted rather than one fixed song.
        open(2, "3", "3510");
        assertTrue(Arrays.asList("Rock-a-bye Baby", "Brahms Lullaby", "Hush Little Baby",
                "Sleepy Little Star").contains(text(R.id.title)));
    }

    @Test
    public void listLoopWrapsToFirstOnCompletion() {
        // Mode 0 is list loop. The song selected here is expected to be the last, so completion
        // wraps around to the first title.
        PlayModeConfig.setPlayMode(0);
        open(1, "4", "205,4002");
        // The listener gets a null player, so it must not use its argument.
        video().getOnCompletionListener().onCompletion(null);
        assertEquals("Old MacDonald Had a Farm", text(R.id.title));
    }

    @Test
    public void playModeButtonSwitchesToSingleLoopWhichReplays() {
        PlayModeConfig.setPlayMode(0);
        open(1, "3", "4001");
        ImageView mode = activity.findViewById(R.id.iv_play_mode);
        // The icon is identified by the resource it was created from, since drawables cannot be
        // compared directly.
        assertEquals(R.drawable.play_circulation, shadowOf(mode.getDrawable()).getCreatedFromResId());
        // One click moves mode 0 to 1, shows a toast and swaps the icon. Completion then replays
        // the same song and puts it back in START.
        mode.performClick();
        assertEquals(1, PlayModeConfig.getPlayMode());
        assertEquals("Single Loop", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.play_single, shadowOf(mode.getDrawable()).getCreatedFromResId());
        video().getOnCompletionListener().onCompletion(null);
        assertEquals("Twinkle Twinkle Little Star", text(R.id.title));
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    @Test
    public void errorShowsResetWhichReplays() {
        open(1, "3", "4001");
        // The tap first hides the top bar, so its return after the error shows that the error
        // forces the controls back.
        activity.findViewById(R.id.surface_container2).performClick();
        video().getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.VISIBLE, visibility(R.id.btn_reset));
        assertEquals(View.VISIBLE, visibility(R.id.layout_top));
        // stopPlayback takes the shadow out of START, so START after the reset proves the reset
        // restarted playback.
        view().stopPlayback();
        activity.findViewById(R.id.btn_reset).performClick();
        assertEquals(View.GONE, visibility(R.id.btn_reset));
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    @Test
    public void tapTogglesFullscreenAndLockHoldsIt() {
        open(1, "3", "4001");
        View surface = activity.findViewById(R.id.surface_container2);
        // Taps on the surface toggle the top bar while unlocked.
        surface.performClick();
        assertEquals(View.GONE, visibility(R.id.layout_top));
        surface.performClick();
        assertEquals(View.VISIBLE, visibility(R.id.layout_top));
        activity.findViewById(R.id.lock_img).performClick();
        assertEquals(View.GONE, visibility(R.id.layout_top));
        // Five seconds lets the auto-hide of the lock icon fire.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(R.id.iv_lock_right));
        // While locked, a tap brings back only the unlock icon; the top bar stays hidden until
        // iv_lock_right is tapped.
        surface.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, visibility(R.id.layout_top));
        assertEquals(View.VISIBLE, visibility(R.id.iv_lock_right));
        activity.findViewById(R.id.iv_lock_right).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.layout_top));
        assertEquals(View.GONE, visibility(R.id.iv_lock_right));
    }

    @Test
    public void userSeekMovesPlaybackAndPositionSurvivesPause() {
        open(1, "3", "4001");
        // Progress runs 0 to 100 against a 120000 ms duration. setProgress(50) comes from code and
        // must not seek, so the position stays 0. A user change to 25 seeks to 25/100 × 120000 =
        // 30000.
        video().setDuration(120000);
        SeekBar bar = activity.findViewById(R.id.seekBar);
        bar.setProgress(50);
        assertEquals(0, view().getCurrentPosition());
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 25, true);
        assertEquals(30000, view().getCurrentPosition());
        controller.pause();
        // The position is zeroed while paused, and resume must restore the stored 30000 ms; the
        // labels then read 00:30 of 02:00.
        view().seekTo(0);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, view().getCurrentPosition());
        assertEquals("00:30", text(R.id.current));
        assertEquals("02:00", text(R.id.total));
    }
}
