/*
 * Binds DownSongEntity items into a three-column grid of cover image plus title, with every cell
 * sized from the screen width. The constructor works out cell width, height and margins once. For
 * each bound position, convert takes the column from position % 3 and gives the image and title
 * new LinearLayout params with that column's left margin. It then loads the cover URL, or a
 * placeholder when there is none, and sets the title.
 */
package com.drabedex.module.me.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.module.common.bean.DownSongEntity;
import com.drabedex.module.common.util.ScreenUtils;
import com.drabedex.module.common.widget.adapter.base.CommonAdapter;
import com.drabedex.module.common.widget.adapter.base.ViewHolder;
import com.drabedex.module.like.R;

import java.util.List;

public class DownSongAdapter extends CommonAdapter<DownSongEntity> {
    private float itemWidth;
    private float itemHeight;
    private float marginLarge;
    private float marginMedium;
    private float topMargin;

    public DownSongAdapter(Context context, List<DownSongEntity> list, int... layoutIds) {
        super(context, list, layoutIds);
        // Width left after 4.5% padding on each side and 96 dp, split three ways; e.g. a 1080 px
        // screen with dp2px scaling by 3 gives (1080 - 97.2 - 288) / 3 = 231.6.
        itemWidth = (float) (ScreenUtils.getScreenWidth(context) - ScreenUtils.getScreenWidth(context) * 0.045 * 2 - ScreenUtils.dp2px(mContext.getResources(), 96)) / 3;
        // Height keeps a 200:348 ratio with the product truncated first: 231.6 gives 46320 / 348 ≈
        // 133.1.
        itemHeight = ((int) (itemWidth * 200) / 348f);
        marginLarge = ScreenUtils.dp2px(mContext.getResources(), 26);
        marginMedium = ScreenUtils.dp2px(mContext.getResources(), 13);
        topMargin = ScreenUtils.dp2px(mContext.getResources(), 10);
    }

    @Override
    protected void convert(ViewHolder helper, int position, DownSongEntity item) {
        super.convert(helper, position, item);
        if (item != null) {
            ImageView good_iv = (ImageView) helper.getView(R.id.good_iv);
            // The existing params are sized here first; each branch below then replaces them with
            // new params of the same size plus a column-specific left margin.
            good_iv.getLayoutParams().width = (int) itemWidth;
            good_iv.getLayoutParams().height = (int) itemHeight;
            TextView title_tv = (TextView) helper.getView(R.id.title_tv);
            // Positions 0, 3 and 6 go to the first column with no margin, 4 to the second with 13
            // dp and 5 to the third with 26 dp (0, 39 or 78 px in the example).
            int r = position % 3;
            if (r == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, (int) itemHeight);
                params.leftMargin = 0;
                good_iv.setLayoutParams(params);

                // The title takes the image width, wraps its height and sits 10 dp below the
                // image.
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

            // A null URL sets the placeholder drawable directly; otherwise the URL is loaded with
            // that drawable passed along as the placeholder.
            if (item.getPic_s() != null) {
                helper.setImageUrl(R.id.good_iv, item.getPic_s(), R.drawable.bg_qinbaoerge_placeholder);
            } else {
                helper.setImageResource(R.id.good_iv, R.drawable.bg_qinbaoerge_placeholder);
            }
            helper.setText(R.id.title_tv, item.getTitle());
        }
    }
}
