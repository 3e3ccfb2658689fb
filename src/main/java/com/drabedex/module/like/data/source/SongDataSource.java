/*
 * Adapts SongApi's DataCallback to SongRepository.LoadCallback. It forwards the song list on
 * success and drops the error text on failure.
 */
package com.drabedex.module.like.data.source;

import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.bobo.module.main.net.SongApi;
import com.drabedex.module.common.base.DataCallback;
import com.drabedex.module.like.data.SongRepository;

import java.util.List;

/**
 * Songs of one category from the server, through SongApi.getSongList.
 */
public class SongDataSource implements SongRepository {

    @Override
    public void loadSongs(int catid, final LoadCallback callback) {
        SongApi.getSongList(catid, new DataCallback<List<SongEntity>>() {
            // Start and finish events are ignored, so callers get no loading signal from here.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(List<SongEntity> songs) {
                callback.onSuccess(songs);
            }

            @Override
            public void onFailure(String error) {
                // The error message is not forwarded, because LoadCallback.onFailure takes no
                // argument.
                callback.onFailure();
            }
        });
    }
}
