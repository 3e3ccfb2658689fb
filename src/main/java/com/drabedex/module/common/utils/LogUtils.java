/*
 * Both methods write a debug-level line under the tag "bobo" and behave the same.
 */
package com.drabedex.module.common.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "bobo";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
