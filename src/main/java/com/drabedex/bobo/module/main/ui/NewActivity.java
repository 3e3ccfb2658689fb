/*
 * Screen that lists age-grouped categories in a vertical list. onCreate attaches NewPresenter,
 * binds NewAdapter to the shared ageItems list and requests categories, which come back through
 * showCategories. Tapping a song inside a category opens VideoViewActivity with type 1, and the
 * presenter is detached in onDestroy.
 */
package com.drabedex.bobo.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.adapter.NewAdapter;
import com.drabedex.bobo.module.main.model.AgeEntity;
import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.bobo.module.main.presenter.NewPresenter;
import com.drabedex.module.common.base.BaseActivity;

import contract.NewView;

import java.util.ArrayList;
import java.util.List;

public class NewActivity extends BaseActivity implements NewView {
    private RecyclerView newRecyclerView;
    private ImageView backButton;
    private NewPresenter newPresenter;
    private NewAdapter newAdapter;
    private List<AgeEntity> ageItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_new;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_btn_back);
        newRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        newRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newPresenter = new NewPresenter();
        newPresenter.attachView(this);

        newAdapter = new NewAdapter(mContext, ageItems, R.layout.item_new);
        // newRecyclerView is assigned only in initView, so that must have run during
        // super.onCreate before this line.
        newRecyclerView.setAdapter(newAdapter);
        newAdapter.setOnNewItemClickListener(new NewAdapter.OnNewItemClickListener() {
            @Override
            public void onItemClick(int index, SongEntity song, int option) {
                Intent intent = new Intent(mContext, VideoViewActivity.class);
                intent.putExtra("item", song);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching in onDestroy keeps the presenter from calling this finished activity.
        newPresenter.detachView();
    }

    private void loadCategories() {
        // Requests categories by a fixed id; the result arrives through showCategories.
        newPresenter.requestCategories(3726);
    }

    @Override
    public void showCategories(List<AgeEntity> list) {
        // A null or empty list keeps whatever categories are already shown.
        if (list != null && list.size() > 0) {
            ageItems.clear();
            ageItems.addAll(list);
            newAdapter.notifyDataSetChanged();
        }
    }
}
