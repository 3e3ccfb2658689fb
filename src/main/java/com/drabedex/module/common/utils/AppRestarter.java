/*
 * The launch activity is started in a fresh, cleared task before the app's own activities are
 * finished and the process is killed. The new screen therefore comes up in a new process.
 */
package com.drabedex.module.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.drabedex.module.common.base.AppManager;

/**
 * Starts the launcher screen in a new task and ends this process.
 */
public class AppRestarter {

    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        AppManager.getInstance().finishAllActivity();
        Process.killProcess(Process.myPid());
    }
}
