/*
 * Empty activity whose behavior all comes from the Umeng WeChat callback activity.
 */
package com.drabedex.bobo.songs.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity  extends WXCallbackActivity  {
}
