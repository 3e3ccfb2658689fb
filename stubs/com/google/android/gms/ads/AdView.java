// Stand-in for Google Mobile Ads' AdView (not the real library; shows a grey "Ad" box, bills nothing).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * No ad network is reachable here: loadAd "loads" at once on the main looper, shows a plain
 * grey box reading "Ad" and tells the listener (onAdLoaded, then onAdImpression). A tap on the
 * loaded box reports onAdClicked and onAdOpened, and onAdClosed straight after, since no page opens.
 */
public class AdView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * No ad size or ad unit ID is needed here, whereas the real loadAd throws
     * IllegalStateException when either is unset.
     */
    public void loadAd(AdRequest request) {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                setText("Ad");
                setBackgroundColor(Color.GRAY);
                if (adListener != null) {
                    adListener.onAdLoaded();
                    adListener.onAdImpression();
                }
            }
        });
    }

    /**
     * pause and resume are empty here, unlike the real AdView, which pauses and resumes the ad's
     * extra processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    /** Drops a pending load, the listener and the box. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
        loaded = false;
        setText("");
        setBackgroundColor(Color.TRANSPARENT);
    }
}
