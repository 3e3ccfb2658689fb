/*
 * Keeps at most one ad view in a static field. Every loadAd destroys the previous view before
 * creating a new one on the application context. Its listener only logs whether the load succeeded
 * or failed, together with the unit id or error code.
 */
package com.drabedex.module.common.utils;

import com.drabedex.module.common.base.BaseApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * The splash screen's full-screen ad: loaded once through the ad SDK and kept until destroy().
 */
public class AdUtils {
    private static AdView adView;

    public static void loadAd(final String adUnitId) {
        // Destroying first means a repeated call never leaves an earlier view alive.
        destroy();
        adView = new AdView(BaseApplication.getInstance());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.d("splash ad loaded: " + adUnitId);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LogUtils.d("splash ad failed: " + error.getCode());
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
