/*
 * Renders a vertical list of categories, each row showing the category name above a column of song
 * titles that is built when the row is bound. onBindViewHolder hands the category's songs and
 * catid to the static addSongs, which SearchAdapter also reuses, so both screens share the same
 * song rows and click contract. A tap on a song reaches the single listener with three values: the
 * song's index within its category, the song itself and the catid.
 */
package com.drabedex.bobo.module.main.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.model.AgeEntity;
import com.drabedex.bobo.module.main.model.SongEntity;

import java.util.List;

/**
 * One row per category: its name, then its songs; a song tap reports the category's catid as option.
 */
public class NewAdapter extends RecyclerView.Adapter<NewAdapter.ViewHolder> {
    private Context mContext;
    private List<AgeEntity> list;
    private int layoutId;
    /**
     * addSongs captures this value when a row is bound, so setting a listener later only affects
     * rows bound after that.
     */
    private OnNewItemClickListener listener;

    public NewAdapter(Context context, List<AgeEntity> list, int layoutId) {
        this.mContext = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setOnNewItemClickListener(OnNewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AgeEntity entity = list.get(position);
        holder.nameView.setText(entity.getCatname());
        // Each bind rebuilds the song column from scratch, so a category with many songs creates
        // that many TextViews every time its row scrolls back into view.
        addSongs(mContext, holder.songsLayout, entity.getCat_contents(), entity.getCatid(), listener);
    }

    /**
     * Fills the layout with a row per song, its title; a tap reports the song's index in its list
     * and the option.
     */
    static void addSongs(Context context, LinearLayout layout, List<SongEntity> songs, final int option,
                         final OnNewItemClickListener listener) {
        // Clearing first matters because a recycled row still holds the TextViews of the category
        // it showed before; without this, songs from both categories would pile up. A null song
        // list leaves the column empty.
        layout.removeAllViews();
        if (songs == null) {
            return;
        }
        for (int i = 0; i < songs.size(); i++) {
            // The index and the song are copied into finals so each click listener keeps its own
            // position; for example, the third song always reports index 2.
            final int index = i;
            final SongEntity song = songs.get(i);
            TextView textView = new TextView(context);
            textView.setText(song.getTitle());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // These paddings are raw pixels, not dp, so the rows look tighter on dense screens.
            textView.setPadding(24, 16, 24, 16);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index, song, option);
                    }
                }
            });
            layout.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LinearLayout songsLayout;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            songsLayout = itemView.findViewById(R.id.ll_songs);
        }
    }

    public interface OnNewItemClickListener {
        void onItemClick(int index, SongEntity song, int option);
    }
}
