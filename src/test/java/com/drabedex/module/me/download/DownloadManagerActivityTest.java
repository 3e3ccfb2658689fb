/*
 * Tests the download manager's local tab. It saves three completed downloads through LitePal, two
 * with songType 0 and one with songType 1, and expects the first fragment to list only the two
 * type-0 songs. It then goes through edit mode, selecting one row, selecting all and deleting. It
 * checks that the list empties, the matching file in the files dir is removed, only the type-1 row
 * stays in the database, and the online tab can then be selected.
 */
package com.drabedex.module.me.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.drabedex.module.common.bean.DownSongEntity;
import com.drabedex.module.me.R;
import com.drabedex.module.me.download.songs.LocalSongsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    /**
     * Each song is saved with STATUS_COMPLETE and a playurl of "/video/<name>.mp4". The file a.mp4
     * created later is expected to be removed when song a is deleted.
     */
    private DownSongEntity song(String name, int songType) throws Exception {
        DownSongEntity song = new DownSongEntity();
        song.setTitle(name);
        song.setPlayurl("/video/" + name + ".mp4");
        song.setStatus(DownSongEntity.STATUS_COMPLETE);
        song.setSongType(songType);
        song.save();
        return song;
    }

    @Test
    public void editSelectAndDeleteLocalSongs() throws Exception {
        song("a", 0);
        song("b", 0);
        song("c", 1);
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        File file = new File(activity.getFilesDir(), "a.mp4");
        assertTrue(file.createNewFile());
        // Runs pending main-looper work before songList is read, so anything the fragment posted
        // while starting has completed.
        shadowOf(Looper.getMainLooper()).idle();
        LocalSongsFragment local = (LocalSongsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, local.songList.size());

        activity.findViewById(R.id.iv_edit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_bottom).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) local.getView().findViewById(R.id.lv_songs)).getChildAt(1).performClick();
        assertEquals("b", local.songAdapter.selectedSongs.get(0).getTitle());
        activity.findViewById(R.id.tv_btn_allcheck).performClick();
        assertEquals(2, local.songAdapter.selectedSongs.size());
        activity.findViewById(R.id.tv_btn_alldelete).performClick();

        assertEquals(0, local.songList.size());
        assertFalse(file.exists());
        assertEquals(1, DataSupport.findAll(DownSongEntity.class).size());
        activity.findViewById(R.id.tv_online_music).performClick();
        assertTrue(activity.findViewById(R.id.tv_online_music).isSelected());
    }
}
