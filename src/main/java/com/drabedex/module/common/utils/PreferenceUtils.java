/*
 * Reads and writes ints and strings in one private SharedPreferences file. The static methods take
 * the Context from the caller, while the instance methods use BaseApplication's instance, so both
 * paths reach the same file and the same keys.
 */
package com.drabedex.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabedex.module.common.base.BaseApplication;

/**
 * The app's settings in one SharedPreferences file.
 */
public class PreferenceUtils {
    private static final String NAME = "bobo_settings";
    /**
     * Created eagerly and shared. SpUtils.getInstance() resolves to this same static method, so it
     * returns this PreferenceUtils object.
     */
    private static final PreferenceUtils instance = new PreferenceUtils();

    /**
     * Protected so that SpUtils can extend it.
     */
    protected PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /**
     * The arguments are (value, key), the reverse of the instance putInt. apply writes in the
     * background and returns no result.
     */
    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs(BaseApplication.getInstance()).getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        putInt(BaseApplication.getInstance(), value, key);
    }

    public String getString(String key) {
        // An absent key reads as the empty string.
        return prefs(BaseApplication.getInstance()).getString(key, "");
    }

    public void putString(String key, String value) {
        prefs(BaseApplication.getInstance()).edit().putString(key, value).apply();
    }
}
