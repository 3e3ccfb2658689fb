package com.drabedex.module.common.utils;

import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public class CommonUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
