/*
 * Loads the songs of one category for a list view. An int flag stored under
 * ScreenUtils.getKey(catid) chooses between a LitePal query and SongRepository. Both paths pass a
 * non-empty list to showSongs and then hideLoading, and treat a null or empty result as an error.
 * Loading starts only from load(catid), because start() does nothing.
 */
package com.drabedex.module.like.widget;

import android.util.Log;

import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.utils.ScreenUtils;
import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.module.like.data.SongRepository;
import com.drabedex.module.like.data.source.SongDataSource;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;

public class  SongListPresenter  implements SongListContract.Presenter {


    private SongListContract.View view;
    private SongRepository repository;

    public SongListPresenter(SongListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        repository = new SongDataSource();
    }


    private void loadFromServer(final int catid) {
        repository.loadSongs(catid,new SongRepository.LoadCallback() {
            @Override
            public void onSuccess(List<SongEntity> songs) {
                // A null or empty server list is reported the same way as onFailure.
                if (songs != null && songs.size() > 0) {
                    view.showSongs(songs);
                    view.hideLoading();
                } else {
                    view.showError();
                }
            }

            @Override
            public void onFailure() {
                view.showError();
            }
        });
    }


    private void loadFromDatabase(final int catid) {
        Log.e("====","====11====");
        Log.e("=======function===","=======catid111=="+catid);
        // Filters on catid alone and sorts by star and then conid, both descending. findAsync
        // returns at once, and the result arrives later in onFinish.
        DataSupport.where("catid = ?", String.valueOf(catid)).order("star desc, conid desc").findAsync(SongEntity.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {
                if (list != null && list.size() > 0) {
                    Log.e("=======function===","=======catid222=="+catid);
                    // The unchecked cast holds because the query was run for SongEntity.class.
                    view.showSongs((List<SongEntity>) list);
                    view.hideLoading();
                } else {
                    view.showError();
                }
            }
        });
    }

    public void load(int catid) {
        // A flag of 1 sends this catid to the database; 0, the default, or any other value goes to
        // the server.
        int type = SpUtils.getInstance().getInt(ScreenUtils.getKey(catid),0);
        Log.e("====app_update_data=","=======module_video=="+type);
        if (type==1){
            loadFromDatabase(catid);
        }else{
            loadFromServer(catid);
        }
    }

    @Override
    public void start() { }
}
