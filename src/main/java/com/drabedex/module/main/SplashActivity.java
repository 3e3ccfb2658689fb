/*
 * Splash screen that posts a PlayStatistics init and report to its handler and writes firstPage =
 * 1. After three seconds it opens MainActivity with loginType 1 and finishes itself.
 */
package com.drabedex.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.drabedex.module.common.base.BaseActivity;
import com.drabedex.module.common.utils.PlayStatistics;
import com.drabedex.module.common.utils.SpUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Created along with the activity on the main thread, so posted tasks run on the UI thread and
     * can be removed together.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Posting runs the statistics calls after onCreate returns rather than during it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                PlayStatistics.init();
                PlayStatistics.report();
            }
        });

        navigateToMain(3000);
    }

    private void navigateToMain(int delayTime) {
            SpUtils.getInstance().putInt("firstPage", 1);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                mainIntent.putExtra("loginType", 1);
                startActivity(mainIntent);
                // finish() takes the splash off the back stack, so pressing back in MainActivity
                // does not return here.
                finish();
            }
        }, delayTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early drops the pending jump to main.
        handler.removeCallbacksAndMessages(null);
    }

}
