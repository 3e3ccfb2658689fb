/*
 * Asks SongApi for the songs of a catid and passes them to the attached view's showSongs. Start,
 * finish and failure are ignored, so a failed load leaves the view unchanged. attachView must have
 * run before a result arrives.
 */
package com.drabedex.bobo.module.main.presenter;

import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.bobo.module.main.net.SongApi;
import com.drabedex.module.common.base.DataCallback;

import java.util.List;

import contract.MainView;

/**
 * Loads a category's songs from the server for the attached view.
 */
public class MainPresenter {
    private MainView view;

    public void attachView(MainView view) {
        this.view = view;
    }

    public void loadSongs(int catid) {
        SongApi.getSongList(catid, new DataCallback<List<SongEntity>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(List<SongEntity> list) {
                view.showSongs(list);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
