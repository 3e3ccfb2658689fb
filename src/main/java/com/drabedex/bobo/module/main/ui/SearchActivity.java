/*
 * Search screen made of a hot-search panel filled from SongApi on open, a text field and button
 * that send the query to SearchPresenter, and a result list fed by showSearchResult. Results
 * arrive as AgeEntity categories and are reshaped into SearchEntity rows that hold each category's
 * songs plus a preview of its first one or two. The hot panel is hidden while results are shown
 * and returns when a search finds nothing. Tapping a hot title fills the field and then reuses the
 * search button's click path.
 */
package com.drabedex.bobo.module.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.adapter.SearchAdapter;
import com.drabedex.bobo.module.main.model.AgeEntity;
import com.drabedex.bobo.module.main.model.SearchEntity;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.bobo.module.main.net.SongApi;
import com.drabedex.bobo.module.main.presenter.SearchPresenter;
import com.drabedex.bobo.module.main.widget.SearchHistoryView;
import com.drabedex.module.common.base.BaseActivity;
import com.drabedex.module.common.base.DataCallback;
import com.drabedex.module.common.utils.LogUtils;
import com.drabedex.module.common.utils.StringUtils;
import com.drabedex.module.common.utils.ToastUtils;

import contract.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView {
    private ImageView backButton;
    private Button searchButton;
    private EditText searchInput;
    private SearchHistoryView hotSearchView;
    private SearchAdapter searchAdapter;
    private SearchPresenter searchPresenter;
    private RecyclerView searchRecyclerView;
    private List<SearchEntity> searchResults = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_btn_back);
        searchInput = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.btn_search);
        searchRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        searchRecyclerView.setLayoutManager(linearLayoutManager);
        hotSearchView = findViewById(R.id.search_hot_view);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP makes one Enter press search once instead of on both
                // key down and key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    performSearch();
                }
                // Returning false lets the text field go on handling the key as usual.
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keyboard is wrapped in a try so that if it throws, performSearch
                // still runs.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                performSearch();
            }
        });
        hotSearchView.setOnTitleClickListener(new SearchHistoryView.OnTitleClickListener() {
            @Override
            public void onTitleClick(SongEntity entity) {
                searchInput.setText(entity.getTitle());
                // performClick sends the hot title through the same keyboard-hiding and search
                // path as a manual tap.
                searchButton.performClick();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchAdapter = new SearchAdapter(mContext, searchResults, R.layout.item_search);
        searchRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnSearchItemClickListener(new SearchAdapter.OnSearchItemClickListener() {
            @Override
            public void onItemClick(int index, SongEntity song, int option) {
                // Before playback the song's play fields are overwritten: playurl becomes "4" and
                // playurl_h joins conid and the chosen option, so conid 57 with option 3 gives
                // "57,3".
                song.setPlayurl("4");
                song.setPlayurl_h(song.getConid() + "," + option);
                LogUtils.debug("======" + song.getConid() + "," + option);
                Intent intent = new Intent(mContext, VideoViewActivity.class);
                intent.putExtra("item", song);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        searchPresenter = new SearchPresenter();
        searchPresenter.attachView(this);

        loadHotSongs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from delivering results to this finished activity.
        searchPresenter.detachView();
    }

    private void loadHotSongs() {
        // Hot songs come straight from SongApi by a fixed id rather than through the presenter;
        // the start, finish and failure callbacks do nothing.
        SongApi.getSongList(3612, new DataCallback<List<SongEntity>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(List<SongEntity> list) {
                // The panel gets its title and items only on a non-empty success, so a failure or
                // empty result leaves it as it was.
                if (list != null && list.size() > 0) {
                    hotSearchView.setTitle("Hot Search");
                    hotSearchView.setList(list);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void performSearch() {
        String name = searchInput.getText().toString();
        // An empty query shows a hint and sends no request.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showHint("Please enter the name of the children's song and animation...");
        } else {
            searchPresenter.search(name);
        }
    }

    @Override
    public void showSearchResult(List<AgeEntity> list) {
        if (list != null && list.size() > 0) {
            List<SearchEntity> items = new ArrayList<>();
            for (AgeEntity entity : list) {
                SearchEntity searchEntity = new SearchEntity();
                searchEntity.setTitle(entity.getCatname());
                searchEntity.setCatid(entity.getCatid());
                List<SongEntity> songs = entity.getCat_contents();
                // Categories with no songs are skipped, so they never become result rows.
                if (songs != null && songs.size() > 0) {
                    searchEntity.setList(songs);
                    // The preview takes at most the first two songs: five songs give a top list of
                    // two, two give two, and one gives one.
                    if (songs.size() > 2) {
                        List<SongEntity> slist = new ArrayList<>();
                        slist.add(songs.get(0));
                        slist.add(songs.get(1));
                        searchEntity.setTopList(slist);
                    } else if (songs.size() == 2) {
                        List<SongEntity> slist = new ArrayList<>();
                        slist.add(songs.get(0));
                        slist.add(songs.get(1));
                        searchEntity.setTopList(slist);
                    } else {
                        List<SongEntity> slist = new ArrayList<>();
                        slist.add(songs.get(0));
                        searchEntity.setTopList(slist);
                    }
                    items.add(searchEntity);
                }
            }
            // Results replace the list only when at least one category had songs.
            if (items.size() > 0) {
                hotSearchView.setVisibility(View.GONE);
                searchResults.clear();
                searchResults.addAll(items);
                searchAdapter.notifyDataSetChanged();
            } else {
                // When nothing usable came back, the previous results stay in the adapter while
                // the hot panel is shown again.
                hotSearchView.setVisibility(View.VISIBLE);
                ToastUtils.showInfo("no related information...");
            }

        } else {
            // A null or empty response is handled the same way as one where every category was
            // empty.
            hotSearchView.setVisibility(View.VISIBLE);
            ToastUtils.showInfo("no related information...");
        }
    }
}
