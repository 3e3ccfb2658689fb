/*
 * Checks that AlbumActivity loads the album for its catid extra from the stub server, records a
 * row tap in the play_statistics entry of SpUtils, and shows its message layout when the category
 * has no songs. Both activities run in the same test and share preferences.
 */
package com.drabedex.module.like;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void showsAlbumFromServerCountsTapAndShowsMessageWhenEmpty() {
        TestSupport.startServer();
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class,
                new Intent().putExtra("catid", 3508)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly five rows must be bound before the first row is read.
                return list.getChildCount() == 5;
            }
        });
        assertEquals("The ABC Song", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        list.getChildAt(0).performClick();
        // The whole stored string is compared, so any earlier play_statistics value would fail
        // this.
        assertEquals("401:1", SpUtils.getInstance().getString("play_statistics"));

        // Category 1 is expected to come back empty, so the test polls until lin_msg becomes
        // visible.
        final AlbumActivity empty = Robolectric.buildActivity(AlbumActivity.class,
                new Intent().putExtra("catid", 1)).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.findViewById(R.id.lin_msg).getVisibility() == View.VISIBLE;
            }
        });
    }
}
