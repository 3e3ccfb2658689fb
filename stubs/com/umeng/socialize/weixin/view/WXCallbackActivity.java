// Stand-in for Umeng's WeChat WXCallbackActivity (not the real library; WeChat is not here).
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** Receives WeChat's callback; with no WeChat to answer, it finishes at once. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
