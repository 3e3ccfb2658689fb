/*
 * Overrides setContentView so every layout set through it wires up the back button and the title.
 * The layout must therefore contain iv_toolbar_back and tv_toolbar_title.
 */
package com.drabedex.module.common.base;

import android.view.View;
import android.widget.TextView;

import com.drabedex.bobo.module.main.R;

/**
 * A screen with the toolbar layout: a back button that closes it and a title.
 */
public abstract class BaseBackActivity extends BaseActivity {
    private TextView titleView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        // A subclass returns a string resource from getTitleRes for a fixed title, or keeps 0 and
        // calls setTitleText after setContentView.
        if (getTitleRes() != 0) {
            titleView.setText(getTitleRes());
        }
    }

    protected int getTitleRes() {
        return 0;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void onRetry() {
    }
}
