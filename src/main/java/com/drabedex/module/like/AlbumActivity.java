/*
 * Shows one category's SongEntity items in a three-column grid and routes taps to the
 * "/video/play" screen. onCreate injects categoryId from the launching intent and builds views,
 * adapter and listeners in that order. It then starts an AlbumPresenterImpl load only when the id
 * is positive; results come back through showSongs or showError. The songs list is shared by
 * reference with AlbumGridAdapter, so showSongs refills it in place and notifies the adapter
 * rather than replacing it.
 */
package com.drabedex.module.like;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabedex.module.common.base.BaseActivity;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.utils.PlayStatistics;
import com.drabedex.module.common.utils.StringUtils;
import com.drabedex.module.common.widget.recycler.base.BaseRecyclerAdapter;
import com.drabedex.module.like.adapter.AlbumGridAdapter;
import com.drabedex.module.like.presenter.AlbumContract;
import com.drabedex.module.like.presenter.AlbumPresenterImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements AlbumContract.AlbumView {

    private Context context;
    private ImageView backButton;
    private LinearLayout msgLayout;
    private TextView messageView;
    private Button seeButton;

    private RecyclerView recyclerView;
    private AlbumGridAdapter adapter;

    /**
     * Zero means no category was passed: onCreate skips loading and the grid stays empty. The
     * field is package-private so the generated injector can assign it.
     */
    int categoryId = 0;

    private AlbumContract.AlbumPresenter presenter;

    /**
     * The same list instance is handed to the adapter in initAdapter. Reassigning this field
     * instead of mutating it would leave the adapter showing the old list.
     */
    private List<SongEntity> songs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        // fills categoryId from the "catid" extra
        ARouter.getInstance().inject(this);

        context = this;

        // This order must hold: initAdapter needs the recyclerView found in initViews, and
        // initListeners needs backButton.
        initViews();
        initAdapter();
        initListeners();

        if (categoryId > 0)
            new AlbumPresenterImpl(this).loadAlbum(categoryId);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_btn_back);
        msgLayout = (LinearLayout) findViewById(R.id.lin_msg);
        messageView = (TextView) findViewById(R.id.tv_message);
        seeButton = (Button) findViewById(R.id.btn_see);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(AlbumActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initAdapter() {
        adapter = new AlbumGridAdapter(context, songs, R.layout.item_album);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SongEntity>() {

            @Override
            public void onItemClick(View itemView, int viewType, int pos, SongEntity item) {
                int songId = item.getConid();
                // Items whose conid is zero or negative are ignored entirely: no play is recorded
                // and nothing opens.
                if (item.getConid() > 0) {
                    PlayStatistics.recordPlay(songId);

                    // 3: playurl_h holds a category id, 4: playurl_h holds "conid,catid", else play this list
                    int type = StringUtils.toInt(item.getPlayurl());
                    if (type == 3) {
                        int catid = StringUtils.toInt(item.getPlayurl_h());
                        ARouter.getInstance().build("/video/play")
                                .withInt("type", 1)
                                .withInt("catid", catid)
                                .navigation();
                    } else if (type == 4) {
                        String value = item.getPlayurl_h();
                        String[] strs = value.split(",");
                        // split never returns null, so only the length matters. For example, "12,
                        // 7" gives conid 12 and catid 7 after trimming. A value with no comma,
                        // such as "12", gives one part and the tap does nothing.
                        if (strs != null && strs.length >= 2) {
                            int conid = StringUtils.toInt(strs[0].trim());
                            int catid = StringUtils.toInt(strs[1].trim());
                            ARouter.getInstance().build("/video/play")
                                    .withInt("type", 1)
                                    .withInt("conid", conid)
                                    .withInt("catid", catid)
                                    .navigation();
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        // The whole current list is passed, together with the tapped item's conid.
                        // The cast holds because songs is always the ArrayList created at its
                        // declaration.
                        bundle.putSerializable("songList", (Serializable) songs);
                        ARouter.getInstance().build("/video/play")
                                .withInt("type", 3)
                                .withInt("isCategoryData", 3)
                                .withInt("conid", songId)
                                .withBundle("videoBundle", bundle)
                                .navigation();
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setPresenter(AlbumContract.AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSongs(List<SongEntity> songs) {
        // A null or empty result only reveals the message layout; the previously shown songs stay
        // in the list and on screen.
        if (songs != null && songs.size() > 0) {
            msgLayout.setVisibility(View.GONE);
            this.songs.clear();
            this.songs.addAll(songs);
            adapter.notifyDataSetChanged();
        } else {
            msgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        // Only this method makes seeButton visible. showSongs later hides msgLayout but never
        // resets seeButton itself.
        msgLayout.setVisibility(View.VISIBLE);
        seeButton.setVisibility(View.VISIBLE);
        messageView.setText("\u52a0\u8f7d\u5931\u8d25...");
    }

    /**
     * Does nothing; empty results are already handled in showSongs by showing msgLayout.
     */
    @Override
    public void onEmpty() {
    }
}
