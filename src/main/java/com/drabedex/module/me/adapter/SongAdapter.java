/*
 * Lays out SongEntity items as a three-column grid of cover image and title, sizing every cell
 * from the screen width. Cell width, height and margins are computed once in the constructor. On
 * each bind, convert uses position % 3 to choose the column and assigns the image and title fresh
 * LinearLayout params with that column's left margin. It then loads the cover URL, or the
 * placeholder if the URL is null, and sets the title.
 */
package com.drabedex.module.me.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.module.common.bean.SongEntity;
import com.drabedex.module.common.util.ScreenUtils;
import com.drabedex.module.common.widget.adapter.base.CommonAdapter;
import com.drabedex.module.common.widget.adapter.base.ViewHolder;
import com.drabedex.module.like.R;

import java.util.List;

public class SongAdapter extends CommonAdapter<SongEntity> {
    private float itemWidth;
    private float itemHeight;
    private float marginLarge;
    private float marginMedium;
    private float topMargin;

    public SongAdapter(Context context, List<SongEntity> list, int... layoutIds) {
        super(context, list, layoutIds);
        // Screen width minus 4.5% on each side and minus 96 dp, divided by three; e.g. 1080 px
        // with dp2px scaling by 3 yields (1080 - 97.2 - 288) / 3 = 231.6.
        itemWidth = (float) (ScreenUtils.getScreenWidth(context) - ScreenUtils.getScreenWidth(context) * 0.045 * 2 - ScreenUtils.dp2px(mContext.getResources(), 96)) / 3;
        // Keeps a 200:348 aspect ratio after truncating the product: 231.6 becomes 46320 / 348 ≈
        // 133.1.
        itemHeight = ((int) (itemWidth * 200) / 348f);
        marginLarge = ScreenUtils.dp2px(mContext.getResources(), 26);
        marginMedium = ScreenUtils.dp2px(mContext.getResources(), 13);
        topMargin = ScreenUtils.dp2px(mContext.getResources(), 10);
    }

    @Override
    protected void convert(ViewHolder helper, int position, SongEntity item) {
        super.convert(helper, position, item);
        if (item != null) {
            ImageView good_iv = (ImageView) helper.getView(R.id.good_iv);
            // Sizes the current params first; the matching branch then swaps in new params of the
            // same size carrying the column's left margin.
            good_iv.getLayoutParams().width = (int) itemWidth;
            good_iv.getLayoutParams().height = (int) itemHeight;
            TextView title_tv = (TextView) helper.getView(R.id.title_tv);
            // Column 0 (positions 0, 3, 6) gets no left margin, column 1 gets 13 dp and column 2
            // gets 26 dp, i.e. 0, 39 or 78 px with the example scaling.
            int r = position % 3;
            if (r == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, (int) itemHeight);
                params.leftMargin = 0;
                good_iv.setLayoutParams(params);

                // The title is as wide as the image, wraps its height and sits 10 dp below it.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.leftMargin = 0;
                params1.topMargin = (int) topMargin;
                title_tv.setLayoutParams(params1);
            } else if (r == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, (int) itemHeight);
                params.leftMargin = (int) marginMedium;
                good_iv.setLayoutParams(params);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.leftMargin = (int) marginMedium;
                params1.topMargin = (int) topMargin;
                title_tv.setLayoutParams(params1);
            } else if (r == 2) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, (int) itemHeight);
                params.leftMargin = (int) marginLarge;
                good_iv.setLayoutParams(params);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.leftMargin = (int) marginLarge;
                params1.topMargin = (int) topMargin;
                title_tv.setLayoutParams(params1);
            }

            // For a null URL the placeholder drawable is set directly; otherwise the URL is loaded
            // with that drawable given as the placeholder.
            if (item.getPic_s() != null) {
                helper.setImageUrl(R.id.good_iv, item.getPic_s(), R.drawable.bg_qinbaoerge_placeholder);
            } else {
                helper.setImageResource(R.id.good_iv, R.drawable.bg_qinbaoerge_placeholder);
            }
            helper.setText(R.id.title_tv, item.getTitle());
        }
    }
}
