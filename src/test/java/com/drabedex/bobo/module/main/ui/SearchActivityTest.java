/*
 * Drives SearchActivity under Robolectric against the stub server from TestSupport, checking tag
 * searches, empty and unmatched queries, and how result groups are laid out. setUp builds the
 * activity and blocks until the hot-tag flow layout holds six tags, so every test starts after the
 * tag data has arrived. Tests then click views and poll with TestSupport.waitFor until
 * asynchronous results reach the RecyclerView or a toast. One test calls showSearchResult
 * directly, so grouping is checked without any request.
 */
package com.drabedex.bobo.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.model.AgeEntity;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Compared with equals inside a poll, so it must match the toast text exactly.
     */
    private static final String NO_RESULT = "no related information...";
    private SearchActivity activity;
    private RecyclerView list;
    private ViewGroup tags;

    @Before
    public void setUp() {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        tags = activity.findViewById(R.id.flow_layout_view);
        // Every test relies on the server yielding exactly six hot tags; with any other count this
        // wait is never satisfied.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getChildCount() == 6;
            }
        });
    }

    @Test
    public void tagSearchesItsTitleAndResultOpensPlayer() {
        // The tag at index 2 is taken to be "Five", so tag order depends on the server response.
        tags.getChildAt(2).performClick(); // "Five"
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // A tag click copies its text into the search field and hides the hot-tag panel.
        assertEquals("Five", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.search_hot_view).getVisibility());
        // Only bound rows are scanned. If no row is titled "Animal Songs", nothing is clicked,
        // getNextStartedActivity returns null, and the test fails on the intent read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Animal Songs".equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                ((ViewGroup) row.findViewById(R.id.ll_list)).getChildAt(1).performClick();
            }
        }
        // The tapped song must reach the player serialized under "item" with type 1, and its play
        // fields must come through unchanged.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SongEntity song = (SongEntity) intent.getSerializableExtra("item");
        assertEquals("Five Little Monkeys", song.getTitle());
        assertEquals("4", song.getPlayurl());
        assertEquals("205,4002", song.getPlayurl_h());
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    @Test
    public void emptyFieldShowsHintAndNoMatchShowsInfoAndHotTags() {
        // With an empty field the hint toast is shown at once, so no wait is needed before reading
        // it.
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("Please enter the name of the children's song and animation...", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_search)).setText("zzzz");
        activity.findViewById(R.id.btn_search).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NO_RESULT.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // An unmatched query brings the hot tags back and leaves the adapter empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_hot_view).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void groupsDropCategoriesWithoutSongsAndTopListHoldsAtMostTwo() {
        // Categories hold 0, 1 and 3 songs. The empty one must be dropped, leaving two rows: row 0
        // has 1 top and 1 listed, and row 1 has 2 top (capped) and all 3 listed.
        activity.showSearchResult(Arrays.asList(category(0), category(1), category(3)));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        assertSizes(list.getChildAt(0), 1, 1);
        assertSizes(list.getChildAt(1), 2, 3);
    }

    /**
     * Sets an empty list first because getCat_contents is then appended to in place.
     */
    private static AgeEntity category(int songs) {
        AgeEntity entity = new AgeEntity();
        entity.setCat_contents(new ArrayList<SongEntity>());
        for (int i = 0; i < songs; i++) {
            entity.getCat_contents().add(new SongEntity());
        }
        return entity;
    }

    /**
     * ll_top holds the capped preview and ll_list holds every song of the group.
     */
    private static void assertSizes(View row, int top, int all) {
        assertEquals(top, ((ViewGroup) row.findViewById(R.id.ll_top)).getChildCount());
        assertEquals(all, ((ViewGroup) row.findViewById(R.id.ll_list)).getChildCount());
    }
}
