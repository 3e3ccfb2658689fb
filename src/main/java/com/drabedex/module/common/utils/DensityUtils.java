/*
 * Converts density-independent pixels to pixels; both overloads hand the work to
 * ScreenUtils.dpToPx.
 */
package com.drabedex.module.common.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    public static float dpToPx(Resources resources, float dp) {
        return ScreenUtils.dpToPx(resources, dp);
    }

    public static float dp2px(Context context, float dp) {
        return ScreenUtils.dpToPx(context.getResources(), dp);
    }
}
