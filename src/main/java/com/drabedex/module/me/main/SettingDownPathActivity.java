/*
 * Lets the user pick one download folder from a list handed over by the caller. initView builds
 * "title\npath" labels in a single-choice list and checks the stored choice; initListener saves
 * the tapped position and closes the screen. initListener needs initView to have run first,
 * because listView is assigned there. The stored value is only a position, so it names the same
 * folder only as long as callers pass the list in the same order.
 */
package com.drabedex.module.me.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabedex.module.common.base.BaseBackActivity;
import com.drabedex.module.common.bean.SettingDownPathEntity;
import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.module.me.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the download folders passed in the "list" extra; a tap stores its index as
 * "settingDownPath" and closes the screen.
 */
public class SettingDownPathActivity extends BaseBackActivity {
    private ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_down_path;
    }

    @Override
    protected int getTitleRes() {
        return R.string.me_down_path_title;
    }

    @Override
    public void initView() {
        super.initView();
        listView = (ListView) findViewById(R.id.lv_down_path);
        List<String> titles = new ArrayList<>();
        // If the extra is missing or is not a List, titles stays empty and the list shows nothing.
        Object extra = getIntent().getSerializableExtra("list");
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                // Every element must be a SettingDownPathEntity; any other element type throws
                // ClassCastException here.
                SettingDownPathEntity entity = (SettingDownPathEntity) item;
                titles.add(entity.getTitle() + "\n" + entity.getPath());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        // The default is 0, so the first entry is checked when nothing has been stored yet.
        int current = SpUtils.getInstance().getInt("settingDownPath", 0);
        // This skips an index saved against a longer list: a stored 3 with only two entries leaves
        // nothing checked.
        if (current < titles.size()) {
            listView.setItemChecked(current, true);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the index into titles, since the adapter holds the labels in the
                // same order.
                SpUtils.getInstance().putInt("settingDownPath", position);
                finish();
            }
        });
    }
}
