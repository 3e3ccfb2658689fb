/*
 * onCreate stores the instance before starting ARouter and RouterInit, so getInstance returns null
 * only until Application.onCreate has run.
 */
package com.drabedex.module.common.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabedex.module.common.utils.RouterInit;

/**
 * Keeps the application instance for the common helpers and starts ARouter.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        RouterInit.init(this);
    }
}
