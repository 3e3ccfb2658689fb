/*
 * A row holder that caches child views by id. It offers chainable setters for text, drawables and
 * images loaded through ImageLoader. The Context given at creation is used for image loading and
 * screen density.
 */
package com.drabedex.module.common.widget.recycler.base;

import android.content.Context;
import android.graphics.Outline;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.module.common.image.ImageLoader;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context mContext;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    /**
     * The first call for an id runs findViewById and stores the result; an id not in the row
     * yields null.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public RecyclerViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        // Returns this so calls can be chained, e.g. holder.setText(a, x).setText(b, y).
        return this;
    }

    public RecyclerViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setImageUrl(int id, String url, int placeholder) {
        ImageLoader.load(mContext, url, (ImageView) getView(id), placeholder);
        return this;
    }

    /** Like setImageUrl, with the corners clipped to the given radius in dp. */
    public RecyclerViewHolder setRoundImageUrl(int id, String url, int placeholder, int radius) {
        ImageView imageView = (ImageView) getView(id);
        // Converts dp to px, e.g. 8 dp at density 3.0 gives 24 px.
        final float radiusPx = radius * mContext.getResources().getDisplayMetrics().density;
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size at the moment the outline is computed, so the rounding
                // follows later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        // Without clipping, the outline alone would not round the drawn image.
        imageView.setClipToOutline(true);
        ImageLoader.load(mContext, url, imageView, placeholder);
        return this;
    }
}
