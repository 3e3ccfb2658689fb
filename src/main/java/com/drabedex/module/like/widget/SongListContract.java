/*
 * View and presenter contract for the song list screen. The view receives songs, loading and error
 * signals, and its presenter; the presenter exposes only start.
 */
package com.drabedex.module.like.widget;

import com.drabedex.bobo.module.main.model.SongEntity;

import java.util.List;

public interface SongListContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showSongs(List<SongEntity> songs);

        void showLoading();

        void showError();

        void hideLoading();
    }

    interface Presenter {
        void start();
    }
}
