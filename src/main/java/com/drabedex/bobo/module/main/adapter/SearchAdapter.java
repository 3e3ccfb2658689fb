/*
 * Renders search results grouped into rows, each with a title and two song columns, the group's
 * top list and its full list. Both columns are filled through NewAdapter.addSongs. Every song in a
 * row reports the group's catid as its option, so the option cannot show which column was tapped;
 * the index is the song's position within its own column. The listener type extends NewAdapter's,
 * which lets it be passed straight to addSongs.
 */
package com.drabedex.bobo.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.model.SearchEntity;

import java.util.List;

/**
 * One row per result group: its title, its top list and its full list; option is the group's catid.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Context mContext;
    private List<SearchEntity> list;
    private int layoutId;
    private OnSearchItemClickListener listener;

    public SearchAdapter(Context context, List<SearchEntity> list, int layoutId) {
        this.mContext = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchEntity entity = list.get(position);
        holder.titleView.setText(entity.getTitle());
        // Each call clears its layout first, so a recycled row shows only this group's songs, and
        // a null list leaves that column empty.
        NewAdapter.addSongs(mContext, holder.topLayout, entity.getTopList(), entity.getCatid(), listener);
        NewAdapter.addSongs(mContext, holder.listLayout, entity.getList(), entity.getCatid(), listener);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout topLayout;
        LinearLayout listLayout;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            topLayout = itemView.findViewById(R.id.ll_top);
            listLayout = itemView.findViewById(R.id.ll_list);
        }
    }

    /**
     * Declares nothing of its own; onItemClick(index, song, option) is inherited.
     */
    public interface OnSearchItemClickListener extends NewAdapter.OnNewItemClickListener {
    }
}
