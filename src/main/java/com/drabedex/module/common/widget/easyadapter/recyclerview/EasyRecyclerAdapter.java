/*
 * A RecyclerView adapter that inflates one layout for every row and passes each row's item to the
 * abstract bind. Taps are reported with the row's position at the moment of the tap. Its
 * ViewHolder caches findViewById results by id.
 */
package com.drabedex.module.common.widget.easyadapter.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list and one item layout; subclasses fill each row in bind.
 */
public abstract class EasyRecyclerAdapter<T> extends RecyclerView.Adapter<EasyRecyclerAdapter.ViewHolder> {

    public interface ItemClickListener<T> {
        void onItemClick(View v, int position, int data_position, T data);
    }

    protected Context mContext;
    /**
     * The caller's list itself, not a copy. After changing it, the caller must call a notify
     * method.
     */
    protected List<T> mData;
    protected int mLayoutId;
    private ItemClickListener<T> mItemClickListener;

    public EasyRecyclerAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    public abstract void bind(ViewHolder holder, T data, int position);

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bind(holder, mData.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, because the bound position may be stale after inserts or
                // removals. NO_POSITION means the row is being removed, so the tap is ignored.
                int index = holder.getAdapterPosition();
                if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    // The same index is passed as both position and data_position.
                    mItemClickListener.onItemClick(v, index, index, mData.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled on the first lookup of each id, so later binds of a recycled holder skip
         * findViewById.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked: asking for the wrong view type fails with a ClassCastException where the
            // result is assigned.
            return (V) view;
        }
    }
}
