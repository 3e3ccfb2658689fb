/*
 * Base for screens with a toolbar back button. After the superclass onCreate, it finds the back
 * icon, makes a tap finish the activity, and exposes the title view for subclasses to fill.
 */
package com.drabedex.bobo.module.main.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.module.common.base.BaseActivity;

public abstract class BackBaseActivity extends BaseActivity {
    public ImageView backIcon;
    public TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The superclass must have set a layout containing iv_toolbar_back by this point.
        // Otherwise findViewById returns null and the next call throws.
        backIcon=(ImageView)this.findViewById(R.id.iv_toolbar_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // titleText stays null if the layout has no tv_toolbar_title, so subclasses must check
        // before using it.
        titleText=(TextView)this.findViewById(R.id.tv_toolbar_title);
    }
}
