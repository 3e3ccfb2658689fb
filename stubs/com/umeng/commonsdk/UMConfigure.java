// Stand-in for Umeng's UMConfigure (not the real library; sends nothing anywhere).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static boolean sInit;

    /** Records that the app initialised the analytics SDK. */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }
}
