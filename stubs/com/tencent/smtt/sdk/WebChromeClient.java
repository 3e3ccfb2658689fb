// Stand-in for Tencent X5's WebChromeClient (not the real library).
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
