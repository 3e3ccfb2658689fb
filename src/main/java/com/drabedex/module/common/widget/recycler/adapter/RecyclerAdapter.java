/*
 * Base for the adapters in widget.recycler. It stores one OnItemClickListener that subclasses call
 * from their bind code.
 */
package com.drabedex.module.common.widget.recycler.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.module.common.widget.recycler.base.RecyclerViewHolder;

/**
 * Holds the item click listener shared by the recycler adapters.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener<T> {
        /**
         * Receives the tapped row view, its view type, its adapter position and its item.
         */
        void onItemClick(View itemView, int viewType, int pos, T item);
    }

    /**
     * Null until set, so subclasses must check it before calling.
     */
    protected OnItemClickListener<T> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }
}
