/*
 * Small stateless helpers for screen measures and conversions, read from the current
 * DisplayMetrics.
 */
package com.drabedex.module.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.drabedex.module.common.base.BaseApplication;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen's diagonal in inches.
     */
    public static double getScreenSize() {
        DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
        // Pixels divided by physical dots per inch give inches. For example, 1080 px at 400 dpi is
        // 2.7 in and 1920 px is 4.8 in, so the diagonal is sqrt(2.7² + 4.8²) ≈ 5.51.
        double width = dm.widthPixels / dm.xdpi;
        double height = dm.heightPixels / dm.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    public static float dpToPx(Resources resources, float dp) {
        // Multiplies dp by the display density, e.g. 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static boolean isNumber(String str) {
        // True only when the whole string is one or more ASCII digits, so "", "-1" and "1.5" all
        // give false.
        return str != null && str.matches("[0-9]+");
    }

    /**
     * The SpUtils key of a category's flag: 1 when its songs are stored in the database.
     */
    public static String getKey(int catid) {
        // For example, catid 7 gives "app_update_data_7".
        return "app_update_data_" + catid;
    }
}
