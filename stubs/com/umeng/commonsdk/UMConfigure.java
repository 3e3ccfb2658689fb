// Stand-in for Umeng's UMConfigure (not the real library; sends nothing anywhere).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    /**
     * Empty here, whereas the real call sets up Umeng's SDK with the app key and channel.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
