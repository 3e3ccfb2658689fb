/*
 * Lets the user pick one of seven sleep-timer options, four measured in minutes and three in
 * songs, and saves the choice as a string under the preference key SETTING_SLEEP_TIME. Each
 * option's click handler highlights its icon, saves its string and shows a toast. When the
 * activity is created, the saved string is read back and mapped to the same option index, so the
 * highlight survives reopening the screen. selectSleepOption ties the indices 1 to 7 to the seven
 * icons in the order they are declared.
 */
package com.drabedex.module.me.sleep;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drabedex.module.common.base.BaseFragment;
import com.drabedex.module.common.utils.PreferenceUtil;
import com.drabedex.module.common.utils.ToastUtil;
import com.drabedex.module.me.R;

public class SleepTimerFragment extends BaseFragment {

    /**
     * Tappable rows, one for each option; their clicks go to the handlers set in onViewCreated.
     */
    private FrameLayout layout15Min;

    private FrameLayout layout30Min;

    private FrameLayout layout45Min;

    private FrameLayout layout60Min;

    private FrameLayout layout3Songs;

    private FrameLayout layout5Songs;

    private FrameLayout layout10Songs;


    /**
     * Status icons, one inside each row; selectSleepOption gives the selected image to at most one
     * of them.
     */
    private ImageView icon15Min;

    private ImageView icon30Min;

    private ImageView icon45Min;

    private ImageView icon60Min;

    private ImageView icon3Songs;

    private ImageView icon5Songs;

    private ImageView icon10Songs;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uc_sleep, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here, before onActivityCreated runs, because its call to
        // selectSleepOption needs the icon fields to be set.
        layout15Min = view.findViewById(R.id.fl_15);
        layout30Min = view.findViewById(R.id.fl_30);
        layout45Min = view.findViewById(R.id.fl_45);
        layout60Min = view.findViewById(R.id.fl_60);
        layout3Songs = view.findViewById(R.id.fl_3s);
        layout5Songs = view.findViewById(R.id.fl_6s);
        layout10Songs = view.findViewById(R.id.fl_10s);

        icon15Min = view.findViewById(R.id.iv_15);
        icon30Min = view.findViewById(R.id.iv_30);
        icon45Min = view.findViewById(R.id.iv_45);
        icon60Min = view.findViewById(R.id.iv_60);
        icon3Songs = view.findViewById(R.id.iv_3s);
        icon5Songs = view.findViewById(R.id.iv_6s);
        icon10Songs = view.findViewById(R.id.iv_10s);

        layout15Min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler passes its option index, the string saved for it and a toast text.
                // Each index and string pair must match a branch in onActivityCreated, or the
                // highlight restored on the next visit will differ; for example, "30分" is saved
                // with index 2 and read back as index 2.
                selectSleepOption(1);
                saveSleepTime("15分");
                ToastUtil.show("你选择定时15分钟");
            }
        });
        layout30Min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSleepOption(2);
                saveSleepTime("30分");
                ToastUtil.show("你选择定时30分钟");
            }
        });
        layout45Min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSleepOption(3);
                saveSleepTime("45分");
                ToastUtil.show("你选择定时45分钟");
            }
        });
        layout60Min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSleepOption(4);
                saveSleepTime("60分");
                ToastUtil.show("你选择定时60分钟");
            }
        });
        layout3Songs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSleepOption(5);
                saveSleepTime("3首");
                ToastUtil.show("你选择定时3首");
            }
        });
        layout5Songs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSleepOption(6);
                saveSleepTime("5首");
                ToastUtil.show("你选择定时5首");
            }
        });
        layout10Songs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSleepOption(7);
                saveSleepTime("10首");
                ToastUtil.show("你选择定时10首");
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing or empty value selects option 1, the same as "15分". Any other string that
        // matches no branch calls nothing, so the icons keep whatever images the layout gave them.
        String sleepTime = PreferenceUtil.getInstance().getString("SETTING_SLEEP_TIME");
        if (sleepTime == null || sleepTime.equals("") || sleepTime.equals("15分")) {
            selectSleepOption(1);
        } else if (sleepTime.equals("30分")) {
            selectSleepOption(2);
        } else if (sleepTime.equals("45分")) {
            selectSleepOption(3);
        } else if (sleepTime.equals("60分")) {
            selectSleepOption(4);
        } else if (sleepTime.equals("3首")) {
            selectSleepOption(5);
        } else if (sleepTime.equals("5首")) {
            selectSleepOption(6);
        } else if (sleepTime.equals("10首")) {
            selectSleepOption(7);
        }
    }

    /**
     * This saved string is the fragment's only stored state, and onActivityCreated reads it back.
     */
    private void saveSleepTime(String sleepTime) {
        PreferenceUtil.getInstance().putString("SETTING_SLEEP_TIME", sleepTime);
    }

    /**
     * First resets all seven icons to the unselected image, then gives the selected image to the
     * one matching index. An index outside 1 to 7 leaves all seven unselected.
     */
    private void selectSleepOption(int index) {
        icon15Min.setImageResource(R.drawable.icon_uc_sleep_nor);
        icon30Min.setImageResource(R.drawable.icon_uc_sleep_nor);
        icon45Min.setImageResource(R.drawable.icon_uc_sleep_nor);
        icon60Min.setImageResource(R.drawable.icon_uc_sleep_nor);
        icon3Songs.setImageResource(R.drawable.icon_uc_sleep_nor);
        icon5Songs.setImageResource(R.drawable.icon_uc_sleep_nor);
        icon10Songs.setImageResource(R.drawable.icon_uc_sleep_nor);
        if (index == 1) {
            icon15Min.setImageResource(R.drawable.icon_uc_sleep_sel);
        } else if (index == 2) {
            icon30Min.setImageResource(R.drawable.icon_uc_sleep_sel);
        } else if (index == 3) {
            icon45Min.setImageResource(R.drawable.icon_uc_sleep_sel);
        } else if (index == 4) {
            icon60Min.setImageResource(R.drawable.icon_uc_sleep_sel);
        } else if (index == 5) {
            icon3Songs.setImageResource(R.drawable.icon_uc_sleep_sel);
        } else if (index == 6) {
            icon5Songs.setImageResource(R.drawable.icon_uc_sleep_sel);
        } else if (index == 7) {
            icon10Songs.setImageResource(R.drawable.icon_uc_sleep_sel);
        }
    }
}
