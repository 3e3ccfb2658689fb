/*
 * Binds SongEntity items to numbered rows with a rounded image. If pic_s is missing or empty, the
 * red_background_image drawable is set directly. Otherwise pic_s is loaded with that drawable as
 * placeholder and a corner radius of 8.
 */
package com.drabedex.module.like.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.widget.recycler.base.BaseRecyclerAdapter;
import com.drabedex.module.common.widget.recycler.base.RecyclerViewHolder;
import com.drabedex.module.like.R;

import java.util.List;

public class SongListAdapter extends BaseRecyclerAdapter<SongEntity> {

    public SongListAdapter(Context context, List<SongEntity> listData, int... itemLayouts) {
        super(context, listData, itemLayouts);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, int position, SongEntity item) {
        super.convert(viewHolder, position, item);

        if (item != null) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.good_iv);
            if (item.getPic_s() != null && !item.getPic_s().equals("")) {
                viewHolder.setRoundImageUrl(R.id.good_iv, item.getPic_s(), R.drawable.red_background_image, 8);
            } else {
                imageView.setImageResource(R.drawable.red_background_image);
            }
            // Numbering starts at 1, so position 0 shows "1. " before the title. A null title is
            // shown as the text "null".
            viewHolder.setText(R.id.title_tv, (position + 1) + ". " + item.getTitle());
        }
    }
}
