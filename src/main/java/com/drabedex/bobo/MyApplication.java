/*
 * Application subclass that prepares the process and pins text size. attachBaseContext installs
 * multidex support. onCreate then starts the LitePal database, the two common helper modules and
 * the mobile ads SDK, in that order. getResources resets the configuration to defaults whenever
 * the font scale differs from 1, and onConfigurationChanged calls it before passing the change on,
 * so app text keeps its default size.
 */
package com.drabedex.bobo;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.drabedex.module.common.base.BaseApplication;
import com.drabedex.module.common.utils.CommonInit;
import com.drabedex.module.common.utils.CommonUtils;

import org.litepal.LitePal;

public class MyApplication extends BaseApplication {

    private boolean initialized = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so that the application already has its base context
        // when multidex support is installed.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // The float is compared exactly, so a system font size of 1.15 triggers the reset.
        // Afterwards fontScale reads 1 and later calls skip this branch.
        if (configuration.fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            // setToDefaults resets every configuration field, not only fontScale, and
            // updateConfiguration changes the shared Resources object that is returned below.
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        CommonInit.init(this);
        CommonUtils.init(this);
        // The completion listener is empty, so nothing in this class waits for the ads SDK to be
        // ready.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }
}
