/*
 * Binds a list to RecyclerViewHolder rows. onCreateViewHolder inflates the layout at index
 * viewType. onBindViewHolder passes each item to convert and attaches a click handler that reads
 * the position when the row is tapped.
 */
package com.drabedex.module.common.widget.recycler.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.module.common.widget.recycler.adapter.RecyclerAdapter;

import java.util.List;

/**
 * List adapter over item layouts (view type n uses itemLayouts[n]); subclasses fill each row in
 * convert. A tap on a row goes to the listener with its position and item.
 */
public class BaseRecyclerAdapter<T> extends RecyclerAdapter<T> {

    protected Context mContext;
    protected List<T> mData;
    /**
     * At least one layout is needed. With the default getItemViewType of 0, only the first layout
     * is used.
     */
    private int[] itemLayouts;

    public BaseRecyclerAdapter(Context context, List<T> listData, int... itemLayouts) {
        this.mContext = context;
        // Kept by reference, so edits to listData show after a notify call.
        this.mData = listData;
        this.itemLayouts = itemLayouts;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(itemLayouts[viewType], parent, false);
        return new RecyclerViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final T item = mData.get(position);
        convert(holder, position, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, a row being removed. Otherwise the item is
                // looked up again by the fresh position.
                if (onItemClickListener != null && pos != -1) {
                    onItemClickListener.onItemClick(v, holder.getItemViewType(), pos, mData.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Does nothing here, so an adapter without a subclass shows the inflated layouts unfilled.
     */
    protected void convert(RecyclerViewHolder viewHolder, int position, T item) {
    }
}
