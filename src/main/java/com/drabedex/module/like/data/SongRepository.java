/*
 * Contract for loading one category's songs asynchronously. The callback receives either the list
 * or a failure with no details.
 */
package com.drabedex.module.like.data;

import com.drabedex.bobo.module.main.model.SongEntity;

import java.util.List;

public interface SongRepository {

    interface LoadCallback {
        void onSuccess(List<SongEntity> songs);

        void onFailure();
    }

    void loadSongs(int catid, LoadCallback callback);
}
