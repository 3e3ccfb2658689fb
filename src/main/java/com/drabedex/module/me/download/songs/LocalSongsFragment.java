/*
 * Shows the downloaded songs of one type, read from the LitePal database each time the view is
 * built. The list object is shared with the adapter and refilled in place, so the adapter needs no
 * new data source. Subclasses choose which type is listed by overriding getSongType.
 */
package com.drabedex.module.me.download.songs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.bean.DownSongEntity;
import com.drabedex.module.me.R;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Completed downloads of songType 0, newest first.
 */
public class LocalSongsFragment extends Fragment {
    /**
     * The adapter reads this very object, so it must be refilled in place and never reassigned, or
     * the adapter would keep showing the old rows.
     */
    public List<DownSongEntity> songList = new ArrayList<>();
    public SongsAdapter songAdapter = new SongsAdapter(songList);

    /**
     * The value is compared as a string with the songType column in the query below.
     */
    protected int getSongType() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_songs, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_songs);
        listView.setEmptyView(view.findViewById(R.id.tv_songs_empty));
        // Clearing first means that rebuilding the view, for example on return from the back
        // stack, does not list each song twice.
        songList.clear();
        // Both placeholders get string values: status must equal STATUS_COMPLETE and songType must
        // equal getSongType(), and the rows come out with the largest down_time first.
        songList.addAll(DataSupport.where("status = ? and songType = ?",
                String.valueOf(SongEntity.STATUS_COMPLETE), String.valueOf(getSongType()))
                .order("down_time desc").find(DownSongEntity.class));
        // The list is filled before the adapter is set, so the first layout already shows the rows
        // without a notifyDataSetChanged call.
        listView.setAdapter(songAdapter);
        return view;
    }
}
