/*
 * Displays one URL in a com.tencent.smtt WebView, with a thin top progress bar and a tap-to-retry
 * error view. initView injects url and schedules loadWebPage one second later; loadWebPage
 * configures settings and clients before calling loadUrl. Below 80 the progress bar follows the
 * page. From 80 it animates to 100, and showLoadResult fades it out. A missing network or a load
 * error runs showNetError instead: a slower two-stage animation that ends on the error view. The
 * back key walks the page history before closing the screen.
 */
package com.drabedex.module.like;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabedex.module.common.base.BaseBackActivity;
import com.drabedex.module.common.utils.NetworkUtils;
import com.drabedex.module.common.widget.HProgressBarLoading;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LikeWebActivity extends BaseBackActivity {

    WebView webView;
    HProgressBarLoading progressBar;
    TextView badNetView;
    String url = "";
    /**
     * True while the 80-to-100 animation runs, so later callbacks at or above 80 don't start it
     * again. It is cleared in that animation's finish listener.
     */
    private boolean progressAnimating = false;

    /**
     * Constructed on the main thread with the activity, so loadRunnable also runs on the main
     * thread.
     */
    Handler handler = new Handler();

    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            loadWebPage();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_like_web;
    }

    @Override
    protected int getTitleRes() {
        return R.string.like_web_title;
    }

    @Override
    public void initView() {

        Log.e("======configViews==", "=====configViews====");
        // fills url from the "loadURL" extra
        ARouter.getInstance().inject(this);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (HProgressBarLoading) findViewById(R.id.top_progress);
        badNetView = (TextView) findViewById(R.id.tv_center_badnet);

        // If the screen closes within that second, onDestroy removes this callback, so the load
        // never reaches a destroyed WebView.
        handler.postDelayed(loadRunnable, 1000);
    }

    /**
     * Runs only after initView has found webView, progressBar and badNetView. The clients are
     * attached before loadUrl so they receive the first callbacks.
     */
    private void loadWebPage() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                boolean isNet = NetworkUtils.isNetworkAvailable();
                Log.e("====isNet==", "======isNet==" + isNet);
                // Both network checks must pass. Otherwise every progress callback calls
                // showNetError, which starts the error animation again each time.
                if(NetworkUtils.isNetworkConnected() && isNet){

                    if(View.INVISIBLE == progressBar.getVisibility()){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // Example: progress 45 sets the bar straight to 45. Progress 85 starts the
                    // single 3000 ms run to 100, and later values such as 90 or 100 return early
                    // while progressAnimating is set.
                    if(newProgress >= 80){

                        if(progressAnimating) return ;
                        // from 80% on, run the bar to 100% and fade it out
                        progressBar.animateProgress(100, 3000, new HProgressBarLoading.OnLoadingFinishListener() {
                            @Override
                            public void onLoadingFinished() {
                                showLoadResult(true);
                                progressAnimating = false;
                            }
                        });
                        progressAnimating = true;
                    }else{
                        progressBar.setNormalProgress(newProgress);
                    }
                }else{
                    showNetError();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WeChat pay links are handed to the WeChat app
                if(url.startsWith("weixin://wap/pay?")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Returning true keeps the WebView from loading the link itself, even when no
                    // activity could handle it.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the request, so that page doesn't load; this callback
                // shows no error view itself.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                showNetError();

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The title changes only when the page reports a non-empty one; otherwise the
                // current title is kept.
                String title = webView.getTitle();
                if(!TextUtils.isEmpty(title)){
                    setTitleText(title);
                }
            }
        });
        Log.e("======loadURL==", "=====" + url);
        webView.setDownloadListener(new WebDownloadListener());
        webView.loadUrl(url);
    }

    /**
     * Every download is handed to whatever activity views the URL; nothing is downloaded inside
     * the page. If no activity exists, the exception is printed and nothing else happens.
     */
    private class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns to the previous page while history exists. On the first page it finishes
        // the activity and still passes the event to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(webView.canGoBack()){
                webView.goBack();
                return true;
            }else{
                finishPage();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Removing the pending load before destroy() keeps loadRunnable from touching the WebView
        // afterwards.
        handler.removeCallbacks(loadRunnable);
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onRetry() {
    }

    void finishPage(){
        finish();
    }

    /**
     * Sets the bar full, shows the error view only on failure, then fades the bar out. Tapping the
     * error view hides it, shows the WebView again and reloads; a failed reload comes back through
     * showNetError.
     */
    private void showLoadResult(boolean isSuccess){
        progressBar.setNormalProgress(100);
        badNetView.setVisibility(isSuccess ? View.INVISIBLE : View.VISIBLE);

        badNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                badNetView.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });

        fadeOutProgress();
    }

    private void fadeOutProgress(){
        AnimationSet fade = createFadeAnimation(mContext);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
        });
        progressBar.startAnimation(fade);

    }

    /**
     * A single 1000 ms alpha fade from opaque to transparent. The listener in fadeOutProgress sets
     * INVISIBLE at the end because the animation alone leaves the view visible once it finishes.
     */
    private AnimationSet createFadeAnimation(Context context){
        AnimationSet animationSet = new AnimationSet(context, null);
        Animation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeAnim.setDuration(1000);
        animationSet.addAnimation(fadeAnim);

        return animationSet;
    }

    /**
     * Hides the page, then chains two 3500 ms stages through their finish listeners, first to 80
     * and then to 100. Only after the second stage does showLoadResult(false) reveal the error
     * view.
     */
    private void showNetError(){
        webView.setVisibility(View.INVISIBLE);
        if(View.INVISIBLE == progressBar.getVisibility()){
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.animateProgress(80, 3500, new HProgressBarLoading.OnLoadingFinishListener() {
            @Override
            public void onLoadingFinished() {

                progressBar.animateProgress(100, 3500, new HProgressBarLoading.OnLoadingFinishListener() {
                    @Override
                    public void onLoadingFinished() {

                        showLoadResult(false);
                    }
                });
            }
        });
    }
}
