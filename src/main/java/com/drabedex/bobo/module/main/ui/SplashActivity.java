/*
 * Shows a launch screen and then hands off to MainActivity by one of two paths. If the stored
 * client config has an ads_kaiping value containing "http", SplashView shows that image, and its
 * listener is then the only way on to MainActivity (and, for a link tap, to WebActivity).
 * Otherwise the ads_2 value is loaded through AdUtils, or CommonInit.init runs when it is empty,
 * and a 3000 ms post on the shared handler starts MainActivity. onDestroy tears down AdUtils and
 * drops any pending post.
 */
package com.drabedex.bobo.module.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.model.ClientVersion;
import com.drabedex.bobo.module.main.widget.SplashView;
import com.drabedex.module.common.base.BaseActivity;
import com.drabedex.module.common.utils.AdUtils;
import com.drabedex.module.common.utils.CommonInit;
import com.drabedex.module.common.utils.LogUtils;
import com.drabedex.module.common.utils.StringUtils;
import config.AccountManager;

public class SplashActivity extends BaseActivity {

    /**
     * Created with the activity on the main thread, so the delayed jump to MainActivity runs
     * there; onDestroy clears it through this same instance.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

    }

    private void startMainActivity() {
        // Finishing after the start keeps the splash out of the back stack, so Back from
        // MainActivity does not return here.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void initListener() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 the navigation bar is made translucent so the splash layout can extend under
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays the content out full screen behind both system bars, with the bars made
            // transparent just below.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        // The config may be absent, and then both null checks send control to the timed path.
        ClientVersion clientVersion=AccountManager.getClientVersion();
        if (clientVersion!=null){
            LogUtils.d(clientVersion.getAds_kaiping()+"===="+"ok=="+clientVersion.getAds_kaiping_link());
            String ads_kaiping=clientVersion.getAds_kaiping();
            String kaiping_link=clientVersion.getAds_kaiping_link();
            if (StringUtils.isEmpty(ads_kaiping)==false&&ads_kaiping.contains("http")){
                SplashView.showSplash(this, 3,R.drawable.bg_splash2, new SplashView.SplashAdListener() {
                    @Override
                    public void onLinkClick(String link) {
                        // MainActivity is started and the splash finished before WebActivity is
                        // launched, so leaving the web page lands on MainActivity. The page loaded
                        // is kaiping_link captured above, not the link argument.
                        if (StringUtils.isEmpty(link)==false&&link.contains("http")){
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            Intent webIntent = new Intent(SplashActivity.this, WebActivity.class);
                            webIntent.putExtra("title", "");
                            webIntent.putExtra("loadURL", kaiping_link);
                            startActivity(webIntent);
                        }
                    }

                    @Override
                    public void onSkip(boolean isCountDown) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // The skip button is shown only when a link is configured.
                if (StringUtils.isEmpty(kaiping_link)==false&&kaiping_link.length()>0){
                    SplashView.getSkipButton().setVisibility(View.VISIBLE);
                }else {
                    SplashView.getSkipButton().setVisibility(View.GONE);
                }
                // nullToEmpty keeps a null link from being passed on.
                SplashView.loadSplashImage(this,ads_kaiping, StringUtils.nullToEmpty(kaiping_link));
                // Returning here skips the timed handoff, so the handoff depends entirely on the
                // listener callbacks above.
                return;
            }
        }
        // With no config, ads_2 stays empty and CommonInit.init runs instead of an ad load.
        String ads_2="";
        if (clientVersion!=null){
            ads_2=clientVersion.getAds_2();
        }
        if (StringUtils.isEmpty(ads_2)==false){
            AdUtils.loadAd(ads_2);
        }else {
            CommonInit.init();
        }
        // The 3000 ms delay is fixed and does not wait for the ad load or the init to finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs for both paths, including the SplashView one, where no ad was loaded here.
        AdUtils.destroy();
        // Leaving the splash early drops the pending jump to main.
        handler.removeCallbacksAndMessages(null);
    }

}
