/*
 * Shows a title and a flow of rounded, tappable song tags inflated from the search_hot_view
 * layout. setList clears the flow and adds one styled TextView per SongEntity in list order. Each
 * tap is forwarded to the OnTitleClickListener, which is read at click time, so it can be set
 * before or after the list. clearHistory empties both the title and the tags.
 */
package com.drabedex.bobo.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.utils.DensityUtils;
import com.drabedex.module.common.utils.DrawableUtils;

import java.util.List;

public class SearchHistoryView extends RelativeLayout {

    private Context context;
    private TextView titleView;
    private YhFlowLayout flowLayout;
    private OnTitleClickListener titleClickListener;

    public SearchHistoryView( Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    public SearchHistoryView( Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchHistoryView( Context context) {
        super(context);
        initView(context);
    }

    /**
     * Each tag has 5 dp of horizontal and 7 dp of vertical padding and a 15 dp corner radius. Its
     * two-state background pairs a white fill with a 1 dp gray_d1 stroke against a green fill and
     * stroke, and its text colours switch between black_alpha50 and gray_d1.
     */
    private void addSongTag(final SongEntity entity) {
        TextView textView = new TextView(context);
        textView.setText(entity.getTitle());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setGravity(Gravity.CENTER);
        int dp7 = (int) DensityUtils.dpToPx(context.getResources(), 7);
        int dp5 = (int) DensityUtils.dpToPx(context.getResources(), 5);
        textView.setPadding(dp5,dp7,dp5,dp7);
        // setOnClickListener in bindItemClick makes the view clickable again, so taps still reach
        // the listener.
        textView.setClickable(false);

        int radius = (int) DensityUtils.dpToPx(context.getResources(), 15);
        int strokeWidth = (int) DensityUtils.dpToPx(context.getResources(), 1);
        textView.setBackgroundDrawable(DrawableUtils.createStateDrawable(DrawableUtils.createRoundDrawable(0,radius, strokeWidth, getResources().getColor(R.color.gray_d1), 0xffffffff),
                DrawableUtils.createRoundDrawable(0,radius, strokeWidth, getResources().getColor(R.color.green), getResources().getColor(R.color.green))));
        textView.setTextColor(DrawableUtils.createColorStateList(getResources().getColor(R.color.black_alpha50),  getResources().getColor(R.color.gray_d1)));

        bindItemClick(textView, entity);
        flowLayout.addView(textView);
    }

    private void bindItemClick(TextView item, final SongEntity entity) {
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (titleClickListener!=null){
                    titleClickListener.onTitleClick(entity);
                }
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        View rootView = inflate(context, R.layout.search_hot_view, this);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        flowLayout = (YhFlowLayout) rootView.findViewById(R.id.flow_layout_view);
        // Sets the gaps between tags to 15 dp and 10 dp, and 10 dp of padding on every side of the
        // flow.
        flowLayout.setSpacing((int)DensityUtils.dpToPx(context.getResources(),15),(int) DensityUtils.dpToPx(context.getResources(),10));
        flowLayout.setPadding((int) DensityUtils.dpToPx(context.getResources(),10),(int) DensityUtils.dpToPx(context.getResources(),10),(int) DensityUtils.dpToPx(context.getResources(),10),(int) DensityUtils.dpToPx(context.getResources(),10));
    }

    public void clearHistory() {
        // This also clears the title, so setTitle must be called again before the view is reused.
        titleView.setText("");
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
    }

    public OnTitleClickListener getOnTitleClickListener() {
        return titleClickListener;
    }

    public void setList(List<SongEntity> list) {
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        // The list must be non-null; an empty list leaves the flow empty, and tags appear in list
        // order.
        for (int i = 0, length = list.size(); i < length; i++) {
            addSongTag(list.get(i));
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface OnTitleClickListener {
        void onTitleClick(SongEntity entity);
    }
}
