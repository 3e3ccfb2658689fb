/*
 * Builds backgrounds and text colours in code from two looks, normal and pressed. The state lists
 * list the pressed state first and the empty state last. A state list uses the first entry whose
 * states match, and the empty set matches everything, so putting it first would hide the pressed
 * look. createRoundDrawable provides the shaped drawables that createStateDrawable can combine.
 */
package com.drabedex.module.common.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables and colour lists built in code: a normal look and a pressed look.
 */
public class DrawableUtils {

    /** shape is a GradientDrawable shape (0 = rectangle). */
    public static GradientDrawable createRoundDrawable(int shape, int radius, int strokeWidth, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        // The radius only has a visible effect for rectangle shapes.
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(fillColor);
        return drawable;
    }

    public static StateListDrawable createStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static ColorStateList createColorStateList(int normal, int pressed) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
    }
}
