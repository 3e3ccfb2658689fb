/*
 * Lists the player's songs, colouring the row at playingIndex with player_playing and every other
 * row with player_normal.
 */
package com.drabedex.bobo.module.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.widget.easyadapter.recyclerview.EasyRecyclerAdapter;

import java.util.List;

/**
 * Song list of the player; the playing row is drawn in the highlight colour.
 */
public class SongAdapter extends EasyRecyclerAdapter<SongEntity> {
    /**
     * -1 matches no position, so no row is highlighted until setPlayingIndex is called.
     */
    private int playingIndex = -1;

    public SongAdapter(Context context, List<SongEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setPlayingIndex(int index) {
        playingIndex = index;
        // Rebinds every row, because both the previously playing row and the new one must change
        // colour.
        notifyDataSetChanged();
    }

    @Override
    public void bind(ViewHolder holder, SongEntity data, int position) {
        TextView title = holder.getView(R.id.tv_play_title);
        title.setText(data.getTitle());
        title.setTextColor(mContext.getResources().getColor(
                position == playingIndex ? R.color.player_playing : R.color.player_normal, null));
    }
}
