/*
 * Reuses LocalSongsFragment unchanged, except that getSongType returns 1.
 */
package com.drabedex.module.me.download.online;

import com.drabedex.module.me.download.songs.LocalSongsFragment;

/**
 * Completed downloads of songType 1.
 */
public class OnlineSongsFragment extends LocalSongsFragment {

    @Override
    protected int getSongType() {
        return 1;
    }
}
