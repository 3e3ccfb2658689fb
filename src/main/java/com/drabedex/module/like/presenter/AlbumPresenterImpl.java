/*
 * Connects an AlbumView to a SongDataSource. The constructor registers the presenter with the
 * view, and loadAlbum forwards either the loaded list or the failure.
 */
package com.drabedex.module.like.presenter;

import com.drabedex.module.like.data.source.SongDataSource;
import com.drabedex.module.like.data.SongRepository;
import com.drabedex.bobo.module.main.model.SongEntity;

import java.util.List;

/**
 * Loads one album's songs from the server (GET /songs?catid=). An empty list goes to showSongs,
 * which shows the message layout; a failed request goes to showError.
 */
public class AlbumPresenterImpl implements AlbumContract.AlbumPresenter {

    private AlbumContract.AlbumView view;

    public AlbumPresenterImpl(AlbumContract.AlbumView view) {
        this.view = view;
        // Passes this before the constructor returns. The view field is already set, so the view
        // may call loadAlbum from setPresenter.
        view.setPresenter(this);
    }

    @Override
    public void loadAlbum(int catid) {
        // A fresh data source is made on every call, and earlier requests are not cancelled.
        new SongDataSource().loadSongs(catid, new SongRepository.LoadCallback() {
            @Override
            public void onSuccess(List<SongEntity> songs) {
                // The list is passed on unchecked, null or empty included; onEmpty is never called
                // from this class.
                view.showSongs(songs);
            }

            @Override
            public void onFailure() {
                view.showError();
            }
        });
    }
}
