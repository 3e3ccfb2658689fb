/*
 * Checks SongListActivity, which is opened with a SongEntity carrying a title and playurl_h. It
 * fills its list either from the stub server or from locally saved songs, depending on an int flag
 * stored under ScreenUtils.getKey for the category. start builds the activity, and waitFor polls
 * until the list holds an exact number of rows.
 */
package com.drabedex.module.like.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.http.HttpClient;
import com.drabedex.module.common.utils.ScreenUtils;
import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.module.like.R;
import com.drabedex.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {

    private static SongListActivity start() {
        SongEntity item = new SongEntity();
        item.setTitle("Nursery Rhymes");
        item.setPlayurl_h("4001");
        return Robolectric.buildActivity(SongListActivity.class, new Intent().putExtra("item", item)).setup().get();
    }

    private static String text(SongListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls for an exact count, so extra rows keep the wait from ending just as missing ones do.
     */
    private static void waitFor(final SongListActivity activity, final int rows) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() == rows;
            }
        });
    }

    @Test
    public void listFromServerAndHeaderFromStoredUrl() {
        TestSupport.startServer();
        // The header URL is stored under the category's key before start, because the activity
        // reads it during setup.
        SpUtils.getInstance().putString("age_list_url_4001", HttpClient.getBaseUrl() + "/img/c4001.png");
        SongListActivity activity = start();
        assertEquals("Nursery Rhymes", text(activity, R.id.tv_toolbar_title));
        final ImageView header = activity.findViewById(R.id.like_reap_down_img);
        // Drawables from the same resource share a ConstantState, so the header counts as loaded
        // once its state differs from the placeholder's.
        final Drawable.ConstantState placeholder =
                activity.getDrawable(R.drawable.red_background_image_no_round).getConstantState();
        waitFor(activity, 5);
        // Rows are numbered from "1. " ahead of the title.
        assertEquals("1. Twinkle Twinkle Little Star", text(activity, R.id.title_tv));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header.getDrawable().getConstantState() != placeholder;
            }
        });
    }

    @Test
    public void listFromDatabaseWhenCategoryFlagIsOne() {
        // Flag 1 selects the local database, and no server is started. Two songs with star 1 and 2
        // are saved; "Stored 2" in the first row means the list is ordered by star descending.
        SpUtils.getInstance().putInt(ScreenUtils.getKey(4001), 1);
        for (int star = 1; star <= 2; star++) {
            SongEntity song = new SongEntity();
            song.setCatid(4001);
            song.setStar(star);
            song.setTitle("Stored " + star);
            song.save();
        }
        SongListActivity activity = start();
        waitFor(activity, 2);
        assertEquals("1. Stored 2", text(activity, R.id.title_tv));
    }
}
