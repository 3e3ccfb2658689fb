/*
 * Shows two song lists, downloaded and online, as the two pages of a ViewPager, with an edit mode
 * for selecting and deleting songs. onCreate binds the views, builds the pager and then wires the
 * listeners. The click handlers read and change each fragment's songList and songAdapter directly:
 * they rewrite the adapter's checkedStates and selectedSongs and then ask it to redraw.
 * currentPage is kept up to date by the page listener and decides which fragment the select-all
 * and delete buttons act on. The edit button shows or hides the bottom bar and resets the
 * selection in both fragments at once.
 */
package com.drabedex.module.me.download;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.module.common.base.BaseActivity;
import com.drabedex.module.common.bean.DownSongEntity;
import com.drabedex.module.common.utils.DownloadUtil;
import com.drabedex.module.me.R;
import com.drabedex.module.me.download.online.OnlineSongsFragment;
import com.drabedex.module.me.download.songs.LocalSongsFragment;
import com.drabedex.module.me.download.songs.SongsAdapter;

import java.util.List;

public class DownloadManagerActivity extends BaseActivity {
    /**
     * context
     */
    Context context;
    private ImageView backButton;
    private ImageView editButton;
    private ViewPager viewPager;

    TextView onlineMusicTab;
    TextView localMusicTab;

    /**
     * Index of the page last selected. 0 means the local list and any other value means the online
     * list, which matches the order in which initData adds the fragments.
     */
    private int currentPage = 0;

    private OnlineSongsFragment onlineFragment;
    private LocalSongsFragment localFragment;

    LinearLayout bottomBar;

    TextView allCheckButton;
    TextView allDeleteButton;

    /**
     * Whether the bottom bar with select-all and delete is showing; only the edit button changes
     * it.
     */
    boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        // Kept so the delete handler can pass a Context to DownloadUtil from inside its anonymous
        // listener.
        context = this;
        // Views must be bound first, because initData and initListeners both use them. initData
        // must also run before any click, because the handlers use the fragments it creates.
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.iv_back);
        editButton = findViewById(R.id.iv_edit);
        viewPager = findViewById(R.id.viewpager);
        localMusicTab = findViewById(R.id.tv_local_music);
        onlineMusicTab = findViewById(R.id.tv_online_music);
        bottomBar = findViewById(R.id.lin_bottom);
        allCheckButton = findViewById(R.id.tv_btn_allcheck);
        allDeleteButton = findViewById(R.id.tv_btn_alldelete);
    }

    @Override
    protected void initData() {
        editButton.setImageResource(R.drawable.song_edit);
        localFragment = new LocalSongsFragment();
        onlineFragment = new OnlineSongsFragment();
        // The order of addFragment fixes the page indices: local is page 0 and online is page 1.
        // The tab clicks and every currentPage check rely on this.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(localFragment);
        adapter.addFragment(onlineFragment);
        viewPager.setAdapter(adapter);
        // The local tab starts highlighted because the pager opens on page 0; after that,
        // onPageSelected keeps both tabs in step.
        localMusicTab.setSelected(true);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page so the bottom-bar buttons act on the visible list, and
                // highlights exactly one tab.
                currentPage = position;
                if (position == 0) {
                    localMusicTab.setSelected(true);
                    onlineMusicTab.setSelected(false);
                } else {
                    localMusicTab.setSelected(false);
                    onlineMusicTab.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        localMusicTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        onlineMusicTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        allCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all first clears the visible fragment's selection. It then marks each
                // song in songList as checked, keyed by its play URL, and adds it to
                // selectedSongs. For example, a list of 4 songs gives 4 true entries and 4
                // selected songs. A fragment whose adapter has no items is left untouched.
                if (currentPage == 0) {
                    if (localFragment.songAdapter.getCount() > 0) {
                        List<DownSongEntity> songslist = localFragment.songList;
                        SongsAdapter adapter = localFragment.songAdapter;
                        adapter.checkedStates.clear();
                        adapter.selectedSongs.clear();
                        for (DownSongEntity song : songslist) {
                            adapter.checkedStates.put(song.getPlayurl(), true);
                            adapter.selectedSongs.add(song);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (onlineFragment.songAdapter.getCount() > 0) {
                        List<DownSongEntity> songslist = onlineFragment.songList;
                        SongsAdapter adapter = onlineFragment.songAdapter;
                        adapter.checkedStates.clear();
                        adapter.selectedSongs.clear();
                        for (DownSongEntity song : songslist) {
                            adapter.checkedStates.put(song.getPlayurl(), true);
                            adapter.selectedSongs.add(song);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        allDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each song in the visible fragment's selectedSongs is deleted through
                // DownloadUtil.deleteSong, and removeAll then drops those songs from songList. The
                // adapter is refreshed even when nothing was selected.
                if (currentPage == 0) {
                    List<DownSongEntity> songslist = localFragment.songAdapter.selectedSongs;
                    if (songslist != null && songslist.size() > 0) {
                        for (DownSongEntity song : songslist) {
                            DownloadUtil.deleteSong(context, song);
                        }
                        localFragment.songList.removeAll(songslist);
                    }
                    localFragment.songAdapter.notifyDataSetChanged();
                } else {
                    List<DownSongEntity> songslist = onlineFragment.songAdapter.selectedSongs;
                    if (songslist != null && songslist.size() > 0) {
                        for (DownSongEntity song : songslist) {
                            DownloadUtil.deleteSong(context, song);
                        }
                        onlineFragment.songList.removeAll(songslist);
                    }
                    onlineFragment.songAdapter.notifyDataSetChanged();
                }
            }
        });
        //----------编辑
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips edit mode, swaps the edit icon and shows or hides the bottom bar to match.
                if (!editMode) {
                    editMode = true;
                    editButton.setImageResource(R.drawable.song_edit_done);
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    editMode = false;
                    editButton.setImageResource(R.drawable.song_edit);
                    bottomBar.setVisibility(View.GONE);
                }
                // Both fragments are reset, not just the visible one, and their selected lists are
                // emptied. On entering edit mode each song gets an explicit false entry keyed by
                // its play URL, so 3 songs give 3 unchecked entries. On leaving edit mode the map
                // is left empty. A fragment whose adapter has no items is skipped.
                if (localFragment.songAdapter.getCount() > 0) {
                    SongsAdapter adapter = localFragment.songAdapter;
                    adapter.checkedStates.clear();
                    adapter.selectedSongs.clear();
                    if (editMode) {
                        for (DownSongEntity song : localFragment.songList) {
                            adapter.checkedStates.put(song.getPlayurl(), false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                if (onlineFragment.songAdapter.getCount() > 0) {
                    SongsAdapter adapter = onlineFragment.songAdapter;
                    adapter.checkedStates.clear();
                    adapter.selectedSongs.clear();
                    if (editMode) {
                        for (DownSongEntity song : onlineFragment.songList) {
                            adapter.checkedStates.put(song.getPlayurl(), false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }
}
