/*
 * Binds SongEntity items to cells of a three-column grid, sizing and spacing each cell by hand.
 * The constructor computes one item width from the screen width, plus a height and column margins
 * derived from dp values; this happens once. convert applies those sizes by column position. It
 * picks a tag text and background from pic_b, then loads pic_s into the image or falls back to a
 * placeholder.
 */
package com.drabedex.module.like.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.utils.ScreenUtils;
import com.drabedex.module.common.utils.StringUtils;
import com.drabedex.module.common.widget.recycler.base.BaseRecyclerAdapter;
import com.drabedex.module.common.widget.recycler.base.RecyclerViewHolder;
import com.drabedex.module.like.R;

import java.util.List;

public class AlbumGridAdapter extends BaseRecyclerAdapter<SongEntity> {

    /**
     * Pixel sizes are computed once in the constructor. An existing adapter does not pick up a
     * later change in screen width.
     */
    private float itemWidth;
    private float itemHeight;
    private float thirdMargin;
    private float halfMargin;
    private float titleTopMargin;


    public AlbumGridAdapter(Context context, List<SongEntity> listData, int... itemLayouts) {
        super(context, listData, itemLayouts);

        // Example: with a 1080 px screen and dpToPx(156) = 468, itemWidth = (1080 - 468) / 3 =
        // 204.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(mContext.getResources(), 156.0f)) / 3;
        // The product is truncated to an int before dividing. Continuing the example, 204 * 200 =
        // 40800, and 40800 / 348 ≈ 117.24; convert then truncates that to 117 px.
        itemHeight = ((int) (itemWidth * 200f)) / 348.0f;

        // Left margins by column: none for the first, halfMargin (13 dp) for the second,
        // thirdMargin (26 dp) for the third. Each applies to the image, title and tag of that cell
        // alike.
        thirdMargin = ScreenUtils.dpToPx(mContext.getResources(), 26.0f);
        halfMargin = ScreenUtils.dpToPx(mContext.getResources(), 13.0f);
        titleTopMargin = ScreenUtils.dpToPx(mContext.getResources(), 10.0f);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, int position, SongEntity item) {
        super.convert(viewHolder, position, item);

        if (item != null) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.good_iv);
            imageView.getLayoutParams().width = (int) itemWidth;
            imageView.getLayoutParams().height = (int) itemHeight;

            TextView title_tv = (TextView) viewHolder.getView(R.id.title_tv);

            RelativeLayout rel_bq = (RelativeLayout) viewHolder.getView(R.id.rel_bq);
            TextView tv_bq = (TextView) viewHolder.getView(R.id.bq_tv);

            // A pic_b equal to 1 selects the first label with the bg_album_bq_yw background; any
            // other value selects the other label and bg_album_bq.
            if(StringUtils.toInt(item.getPic_b()) == 1){
                tv_bq.setText("\u4e2d\u6587");
                tv_bq.setBackgroundResource(R.drawable.bg_album_bq_yw);
            }else{
                tv_bq.setText("\u82f1\u6587");
                tv_bq.setBackgroundResource(R.drawable.bg_album_bq);
            }

            // the column in the row of three decides the left margin
            int i = position % 3;
            if (i == 0) {

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) itemWidth, (int) itemHeight);
                lp.leftMargin = 0;
                imageView.setLayoutParams(lp);

                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp1.leftMargin = 0;
                lp1.topMargin = (int) titleTopMargin;
                title_tv.setLayoutParams(lp1);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.leftMargin = 0;
                lp2.topMargin = 0;
                rel_bq.setLayoutParams(lp2);

            } else if (i == 1) {

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) itemWidth, (int) itemHeight);
                lp.leftMargin = (int) halfMargin;
                imageView.setLayoutParams(lp);

                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp1.leftMargin = (int) halfMargin;
                lp1.topMargin = (int) titleTopMargin;
                title_tv.setLayoutParams(lp1);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.leftMargin =  (int) halfMargin;
                lp2.topMargin = 0;
                rel_bq.setLayoutParams(lp2);

            } else if (i == 2) {

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) itemWidth, (int) itemHeight);
                lp.leftMargin = (int) thirdMargin;
                imageView.setLayoutParams(lp);

                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp1.leftMargin = (int) thirdMargin;
                lp1.topMargin = (int) titleTopMargin;
                title_tv.setLayoutParams(lp1);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.leftMargin =  (int) thirdMargin;
                lp2.topMargin = 0;
                rel_bq.setLayoutParams(lp2);
            }

            // Only null goes straight to the placeholder; an empty pic_s string still goes through
            // setImageUrl.
            if (item.getPic_s() != null) {
                viewHolder.setImageUrl(R.id.good_iv, item.getPic_s(), R.drawable.bg_qinbaoerge_placeholder);
            } else {
                viewHolder.setImageResource(R.id.good_iv, R.drawable.bg_qinbaoerge_placeholder);
            }
            viewHolder.setText(R.id.title_tv, item.getTitle());
        }
    }
}
