/*
 * Binds each song to one tile of the home grid by writing its title into the tile's tv_song_title
 * view. EasyRecyclerAdapter owns the list, creates the views and calls bind once per position.
 */
package com.drabedex.bobo.module.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.widget.easyadapter.recyclerview.EasyRecyclerAdapter;

import java.util.List;

/**
 * Song tiles of the home grid.
 */
public class MainAdapter extends EasyRecyclerAdapter<SongEntity> {

    public MainAdapter(Context context, List<SongEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bind(ViewHolder holder, SongEntity data, int position) {
        TextView title = holder.getView(R.id.tv_song_title);
        title.setText(data.getTitle());
    }
}
