/*
 * Builds a two-color GradientDrawable that runs bottom to top from the first color to the second,
 * with 5-pixel rounded corners. The Context overload takes both colors from ThemeUtils' current
 * theme colors.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public final class GradientFactory {
    public static GradientDrawable createGradient(int color, int darkColor) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ color, darkColor });
        gd.setCornerRadius(5.0f);
        return gd;
    }

    public static GradientDrawable createGradient(final Context context) {
        return createGradient(ThemeUtils.getCurrentColor(context), ThemeUtils.getCurrentDarkColor(context));
    }
}
