/*
 * An empty startup hook: calling init does nothing.
 */
package com.drabedex.module.common.utils;

import android.content.Context;

/**
 * The common module's start hook, called from the Application; it has nothing to set up here.
 */
public class CommonUtils {

    public static void init(Context ctx) {
    }
}
