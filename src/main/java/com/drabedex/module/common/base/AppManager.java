/*
 * BaseActivity registers each screen in onCreate and unregisters it in onDestroy.
 * finishAllActivity loops over a copy, so the stack can change during the loop without a
 * ConcurrentModificationException, and then clears it. exitApp does the same and then kills the
 * process.
 */
package com.drabedex.module.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens, so the app can close them all when it exits.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void exitApp(Context context) {
        finishAllActivity();
        // finish() only schedules the close, so killing the process right away can end the app
        // before the activities' onDestroy runs.
        Process.killProcess(Process.myPid());
    }
}
