/*
 * Hosts a single web page whose URL and header title come from the launching Intent's "loadURL"
 * and "title" extras. WebView setup and loading start one second after onCreate through a posted
 * Runnable. The top progress bar follows real progress below 80, then animates once to 100 and
 * fades out. When the network checks fail or a load error is reported, the page is hidden, the bar
 * is run to 100 over about seven seconds, and error views appear, where a tap on either one
 * reloads. The back key walks web history before closing, and onDestroy detaches and destroys the
 * WebView.
 */
package com.drabedex.bobo.module.main.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.base.BackBaseActivity;
import com.drabedex.module.common.utils.NetworkUtils;
import com.drabedex.module.common.widget.HProgressBarLoading;

public class WebActivity extends BackBaseActivity {

    WebView webView;
    HProgressBarLoading progressBar;
    LinearLayout msgLayout;

    /**
     * Both start empty, but onCreate overwrites them with Intent extras, which are null when the
     * extras are absent.
     */
    String url="", title="";

    RelativeLayout webContainer;
    Button resetButton;
    @Override
    public void setResetListener(){
        // Retry hides the error views, shows the page again and reloads it, the same steps as the
        // badNetText listener set in showLoadResult.
        resetButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                msgLayout.setVisibility(View.INVISIBLE);
                badNetText.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });
    }
    TextView badNetText;

    /**
     * True while the final animated run to 100 is in flight, so later progress callbacks at or
     * above 80 do not start overlapping animations; cleared in that animation's finish callback.
     */
    private boolean progressAnimating = false;

    @Override
    public void initView(){

        webContainer = (RelativeLayout) findViewById(R.id.rel_web);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (HProgressBarLoading) findViewById(R.id.top_progress);
        msgLayout = (LinearLayout) findViewById(R.id.lin_msg);
        resetButton = (Button) findViewById(R.id.btn_reset);
        badNetText = (TextView) findViewById(R.id.tv_center_badnet);
    }


    /**
     * 显示错误信息
     */
    private void showLoadError() {
        // Hides the page and plays a two-step progress run (to 80, then to 100, 3500 ms each)
        // before showing the error views; it can start again on every offline progress callback as
        // well as from onReceivedError.
        webView.setVisibility(View.INVISIBLE);
        if (View.INVISIBLE == progressBar.getVisibility()) {
            progressBar.setVisibility(View.VISIBLE);
        }

        progressBar.animateProgress(80,3500, new HProgressBarLoading.OnLoadingFinishListener() {
            @Override
            public void onLoadingFinished() {
                progressBar.animateProgress(100,3500, new HProgressBarLoading.OnLoadingFinishListener() {
                    @Override
                    public void onLoadingFinished() {
                        showLoadResult(false);
                    }
                });
            }
        });
    }

    /**
     * 显示结果
     */
    private void showLoadResult(boolean isSuccess) {
        // Both the success and the failure paths end here: the bar snaps to 100, the error views
        // are toggled by isSuccess, and the bar fades out.
        progressBar.setNormalProgress(100);
        badNetText.setVisibility(isSuccess ? View.INVISIBLE : View.VISIBLE);
        msgLayout.setVisibility(isSuccess ? View.INVISIBLE : View.VISIBLE);

        // The listener is set again on every call and replaces the previous one, so only one
        // reload handler is ever attached.
        badNetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgLayout.setVisibility(View.INVISIBLE);
                badNetText.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });

        fadeOutProgress();
    }

    /**
     * 创建一个简单的alpha动画
     */
    private AnimationSet createFadeAnimation(Context context) {
        // A one-second fade from fully opaque to fully transparent, wrapped in an AnimationSet
        // created with null attributes.
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * 显示淡出动画
     */
    private void fadeOutProgress() {
        AnimationSet animationSet = createFadeAnimation(context);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter the view would return to full opacity when the animation ends,
                // so the bar is hidden explicitly to keep it gone.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        progressBar.startAnimation(animationSet);
    }

    /**
     * 配置webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        // Runs once from setupRunnable; every setting, cookie rule, client and download listener
        // is applied before the loadUrl call at the end, so the first load already uses them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content and per-WebView third-party cookie setters exist only from API 21,
            // hence the version guards.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false); // no zoom visible
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        CookieManager cm = CookieManager.getInstance();
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            cm.setAcceptThirdPartyCookies(webView,true);
        }
        CookieManager.setAcceptFileSchemeCookies(true);
        cm.setAcceptCookie(true);
        cm.acceptCookie();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Both network checks must pass; otherwise every progress callback takes the error
                // path.
                boolean isNet = NetworkUtils.isNetworkAvailable();
                Log.e("====isNet==","======isNet=="+isNet);
                if (NetworkUtils.isNetworkConnected()&&isNet) {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // Example: progress 45 sets the bar to 45 directly; at 85 a single 3000 ms
                    // animation to 100 starts, and later calls at 90 or 100 return early while
                    // progressAnimating is true.
                    if (newProgress < 80){
                        progressBar.setNormalProgress(newProgress);
                        return;
                    }

                    if (progressAnimating){
                        return;
                    }

                    progressBar.animateProgress(100,3000, new HProgressBarLoading.OnLoadingFinishListener() {
                        @Override
                        public void onLoadingFinished() {
                            showLoadResult(true);
                            progressAnimating = false;
                        }
                    });

                    progressAnimating = true;
                }else{
                    showLoadError();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page's own title replaces the header unless it is empty or contains a fixed
                // marker string, so the title from the Intent is kept in those cases.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)&&!title.contains("drabedex")) {
                    updateTitle(title);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showLoadError();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default handling, which cancels the request that raised the error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with this pay-scheme prefix go to an external app through ACTION_VIEW, and
                // true keeps the WebView from loading them; if no app handles the Intent, the
                // exception is printed and the URL is still consumed.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Every other URL falls back to the default behaviour, which lets the WebView load
                // it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        Log.e("======loadURL==","====="+url);
        webView.setDownloadListener(new FileDownloadListener());
        webView.loadUrl(url);
    }

    /**
     * 设置标题
     */
    private void updateTitle(String title){
        titleText.setText(title);
    }

    /**
     * 关闭activity
     */
    void finishActivity() {
        finish();
    }

    /**
     * Hands every download URL to an external app through ACTION_VIEW; user agent, disposition,
     * MIME type and length are ignored.
     */
    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The Handler is created when the activity is constructed on the main thread, so setupRunnable
     * runs there.
     */
    Handler handler = new Handler();
    Runnable setupRunnable = new Runnable() {
        @Override
        public void run() {
            configureWebView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("loadURL");
        updateTitle(title);
        // Setup and the first load are delayed by 1000 ms; until then the WebView has no clients
        // and no URL.
        handler.postDelayed(setupRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached first, and the pending setup is cancelled so configureWebView
        // cannot run on a destroyed view; only then is it destroyed and cleared.
        webContainer.removeView(webView);
        handler.removeCallbacks(setupRunnable);
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the WebView history first, and only with no history left does it
            // close the activity.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finishActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

}
