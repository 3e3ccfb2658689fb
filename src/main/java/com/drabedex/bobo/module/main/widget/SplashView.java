/*
 * showSplash builds the view, lays it over android.R.id.content, stores it in sCurrent and starts
 * a countdown that ticks once a second. loadSplashImage and getSkipButton then act on that current
 * view. The splash ends exactly once, through finish, either when the count reaches zero
 * (onSkip(true)) or when skip is pressed (onSkip(false)); after that, image taps no longer report
 * the link. The view never removes itself. On detach it stops the countdown and clears sCurrent if
 * it is still the current view.
 */
package com.drabedex.bobo.module.main.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.module.common.image.ImageLoader;

/**
 * Full-screen splash image laid over the activity's content, with a skip button that counts down.
 */
public class SplashView extends FrameLayout {

    public interface SplashAdListener {
        void onLinkClick(String link);

        void onSkip(boolean isCountDown);
    }

    /**
     * Holds only the most recently shown splash; loadSplashImage and getSkipButton need showSplash
     * to have run and that view to still be attached.
     */
    private static SplashView sCurrent;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final TextView skipButton;
    private SplashAdListener listener;
    private String link = "";
    private int secondsLeft;
    private int defaultImageRes;
    /**
     * Set once by finish, so the end is reported only for whichever of skip or the countdown comes
     * first; it also disables link taps.
     */
    private boolean done;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // When the activity is closing, the countdown stops without reporting anything. The
            // cast holds because showSplash always builds the view with an Activity.
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
            secondsLeft--;
            // With seconds = 3, the button reads 3, then 2 and 1 on the next ticks, and the third
            // tick, three seconds in, calls finish(true). A value of 1 or less ends the splash on
            // the first tick.
            if (secondsLeft <= 0) {
                finish(true);
            } else {
                updateSkipText();
                handler.postDelayed(this, 1000);
            }
        }
    };

    private SplashView(Activity activity) {
        super(activity);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        skipButton = new TextView(activity);
        skipButton.setTextColor(Color.WHITE);
        skipButton.setBackgroundColor(Color.parseColor("#99000000"));
        // pad is 8dp in pixels, which gives the skip button 16dp side padding, 8dp top and bottom
        // padding, and a 40dp top margin.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        skipButton.setPadding(pad * 2, pad, pad * 2, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.setMargins(pad * 2, pad * 5, pad * 2, pad * 2);
        addView(skipButton, lp);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!done && listener != null) {
                    listener.onLinkClick(link);
                }
            }
        });
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(false);
            }
        });
    }

    private void updateSkipText() {
        skipButton.setText(getContext().getString(R.string.splash_skip, secondsLeft));
    }

    private void finish(boolean isCountDown) {
        if (done) {
            return;
        }
        done = true;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onSkip(isCountDown);
        }
    }

    public static void showSplash(Activity activity, int seconds, int defaultImageRes, SplashAdListener listener) {
        SplashView view = new SplashView(activity);
        view.listener = listener;
        view.secondsLeft = seconds;
        view.defaultImageRes = defaultImageRes;
        view.imageView.setImageResource(defaultImageRes);
        view.updateSkipText();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sCurrent = view;
        // The first tick comes one second after showing, so the starting count stays on screen for
        // a full second.
        view.handler.postDelayed(view.tick, 1000);
    }

    public static View getSkipButton() {
        return sCurrent.skipButton;
    }

    /**
     * Loads the image in the background; the default image stays when the load fails.
     */
    public static void loadSplashImage(Activity activity, String imageUrl, String link) {
        sCurrent.link = link;
        ImageLoader.loadImage(activity, imageUrl, sCurrent.imageView, sCurrent.defaultImageRes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing pending ticks means a detached view neither counts down nor calls the listener.
        handler.removeCallbacks(tick);
        if (sCurrent == this) {
            sCurrent = null;
        }
    }
}
