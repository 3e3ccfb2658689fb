/*
 * Shows short toasts. Every public method ends in the private overload, which uses the application
 * context unless an Activity is given.
 */
package com.drabedex.module.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.drabedex.module.common.base.BaseApplication;

public class ToastUtils {

    public static void show(String msg) {
        show(msg, BaseApplication.getInstance());
    }

    public static void show(String msg, Activity activity) {
        // The cast selects the private Context overload; without it the call would resolve to this
        // method again and recurse.
        show(msg, (Context) activity);
    }

    private static void show(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The same plain short toast as show, with no separate style.
     */
    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showHint(String msg) {
        show(msg);
    }

    public static void showInfo(String msg) {
        show(msg);
    }
}
