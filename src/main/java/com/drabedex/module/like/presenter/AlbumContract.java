/*
 * View and presenter contract for an album screen. The presenter loads by category id, and the
 * view shows songs, an error or an empty state.
 */
package com.drabedex.module.like.presenter;

import com.drabedex.bobo.module.main.model.SongEntity;

import java.util.List;

public interface AlbumContract {

    interface AlbumView {
        void setPresenter(AlbumPresenter presenter);

        void showSongs(List<SongEntity> songs);

        void showError();

        void onEmpty();
    }

    interface AlbumPresenter {
        void loadAlbum(int catid);
    }
}
