/*
 * onCreate sets both context fields and registers the screen with AppManager. Only when
 * getLayoutId returns non-zero does it set the layout and call initView, initListener and
 * setResetListener, in that order. onDestroy unregisters the screen. The remaining init methods
 * are empty hooks that onCreate never calls.
 */
package com.drabedex.module.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's screens give their layout through getLayoutId() and find their views in initView();
 * the other versions' screens set their layout and call their init methods themselves.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        AppManager.getInstance().addActivity(this);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            initView();
            // initListener runs after initView, so it can use the views that initView looked up.
            initListener();
            setResetListener();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    public Context getContext() {
        return this;
    }

    public int getLayoutId() {
        return 0;
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void setResetListener() {
    }

    protected void initViews() {
    }

    protected void initBanner() {
    }

    protected void initAdapter() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }
}
