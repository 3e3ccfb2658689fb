/*
 * Shows the songs of one category. onCreate reads the category SongEntity from the intent extras,
 * derives a numeric id from it, asks SongListPresenter to load that id and wires up the adapter.
 * showSongs later fills the header image and the list. A tap on a row records a play and routes to
 * the video player with the whole list.
 */
package com.drabedex.module.like.widget;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabedex.module.common.base.BaseBackActivity;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.image.ImageLoader;
import com.drabedex.module.common.utils.PlayStatistics;
import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.module.common.utils.StringUtils;
import com.drabedex.module.common.widget.recycler.adapter.RecyclerAdapter;
import com.drabedex.module.like.R;
import com.drabedex.module.like.adapter.SongListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Song list for one category. The header image and the list are filled once the presenter delivers
 * songs.
 */
public class SongListActivity extends BaseBackActivity implements SongListContract.View {

    private SongListContract.Presenter presenter;

    /**
     * Extras of the launching intent, set in onCreate.
     */
    Bundle extras;
    private SongEntity catContent;
    ImageView imageView;
    RecyclerView recyclerView;
    /**
     * Created once and handed to the adapter, so it must never be reassigned.
     */
    List<SongEntity> songs = new ArrayList<>();
    SongListAdapter adapter;
    /**
     * Category id parsed in onCreate; 0 when the field is not a number.
     */
    private int playId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dz_tntn;
    }

    @Override
    protected int getTitleRes() {
        return R.string.dz_tntn_txt;
    }

    @Override
    public void initView() {
        imageView = (ImageView) findViewById(R.id.like_reap_down_img);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // LinearLayoutManager lays out a vertical list by default.
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
        extras = getIntent().getExtras();
        // Precondition: the intent must carry a SongEntity under "item". Missing extras or a value
        // of another type throw here.
        catContent = (SongEntity) extras.getSerializable("item");
        setTitleText(catContent.getTitle());
        // The play-url field is parsed as the category id. It also keys the header image lookup in
        // showSongs.
        playId = StringUtils.toInt(catContent.getPlayurl_h());

        // The presenter registers itself with this view through setPresenter in its constructor.
        new SongListPresenter(this).load(playId);

        // Built on the songs field, so rows appear once showSongs fills it.
        adapter = new SongListAdapter(context, songs, R.layout.item_dz_tntn);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener<SongEntity>() {
            @Override
            public void onItemClick(View itemView, int viewType, int position, SongEntity data) {
                // Shadows the field: this is the tapped song's conid, not the category id.
                int playId = data.getConid();
                //点播统计一次
                PlayStatistics.recordPlay(playId);

                Bundle bundle = new Bundle();
                // The whole shown list is passed, not only the tapped song. The cast holds because
                // songs is always the ArrayList created above.
                bundle.putSerializable("songList", (Serializable) songs);
                // The player receives the tapped song's conid as an int extra, and the full list
                // inside the "videoBundle" bundle.
                ARouter.getInstance().build("/video/play")
                        .withInt("type", 3)
                        .withInt("isCategoryData", 1)
                        .withInt("isLandscape", 1)
                        .withInt("conid", playId)
                        .withBundle("videoBundle", bundle)
                        .
                                navigation();
            }
        });
    }

    @Override
    public void showSongs(List<SongEntity> songs) {
        // A null or empty result leaves the current list and header unchanged.
        if (songs != null && songs.size() > 0) {
            // The header url is stored per category, e.g. key "age_list_url_42" for playId 42. If
            // it is missing or empty, no image is loaded.
            String url = SpUtils.getInstance().getString("age_list_url_" + String.valueOf(playId));
            if (url != null && url.length() > 0) {
                ImageLoader.load(this, url, imageView, R.drawable.red_background_image_no_round);
            }

            // Refills the same list instance the adapter was built with, rather than replacing the
            // reference.
            this.songs.clear();
            this.songs.addAll(songs);
            // Redraws every row, since the whole list changed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(SongListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * No loading indicator is shown.
     */
    @Override
    public void showLoading() {

    }

    /**
     * A failed load changes nothing on screen, and the list stays as it was.
     */
    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {

    }


}
