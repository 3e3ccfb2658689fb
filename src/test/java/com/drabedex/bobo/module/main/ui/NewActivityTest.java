/*
 * Robolectric test of NewActivity against the stub server. It waits for three category rows and
 * checks that the first row is titled "New This Week". Tapping the second song of that row must
 * open VideoViewActivity with type 1 and "Five Little Ducks", and the back button must finish the
 * activity.
 */
package com.drabedex.bobo.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewActivityTest {

    @Test
    public void listsNewCategoriesAndPlaysTappedSong() {
        TestSupport.startServer();
        NewActivity activity = Robolectric.buildActivity(NewActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait needs exactly three rows; any other count keeps it waiting.
                return list.getChildCount() == 3;
            }
        });
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("New This Week", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        ((ViewGroup) row.findViewById(R.id.ll_songs)).getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("Five Little Ducks", ((SongEntity) intent.getSerializableExtra("item")).getTitle());

        activity.findViewById(R.id.iv_btn_back).performClick();
        // isFinishing is true once finish() has been called, while the activity object still
        // exists.
        assertTrue(activity.isFinishing());
    }
}
