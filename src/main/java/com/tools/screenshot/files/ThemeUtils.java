/*
 * Maps the theme chosen in preferences to style, color and dark color resources, and applies them
 * to activities. The choice is stored as a ThemeColor ordinal under PREF_CURRENT_THEME and read
 * back by getCurrentTheme. The getCurrent methods combine that read with the mapping switches.
 * getCurrentColor and getCurrentDarkColor then resolve the resource to a color value. Each mapping
 * falls back to teal.
 */
package com.tools.screenshot.files;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.R;

public final class ThemeUtils {
    public static int getThemeResId(Context context) {
        // TEAL has no case in this switch, so it keeps this initial TealTheme, as does a null
        // context.
        int themeResId = R.style.TealTheme;
        if (context != null) {
            switch (getCurrentTheme(context)) {
                case BLUE:
                    themeResId = R.style.BlueTheme;
                    break;
                case BLUE_GREY:
                    themeResId = R.style.BlueGreyTheme;
                    break;
                case BROWN:
                    themeResId = R.style.BrownTheme;
                    break;
                case CYAN:
                    themeResId = R.style.CyanTheme;
                    break;
                case DEEP_ORANGE:
                    themeResId = R.style.DeepOrangeTheme;
                    break;
                case DEEP_PURPLE:
                    themeResId = R.style.DeepPurpleTheme;
                    break;
                case GREEN:
                    themeResId = R.style.GreenTheme;
                    break;
                case INDIGO:
                    themeResId = R.style.IndigoTheme;
                    break;
                case LIGHT_BLUE:
                    themeResId = R.style.LightBlueTheme;
                    break;
                case PINK:
                    themeResId = R.style.PinkTheme;
                    break;
                case PURPLE:
                    themeResId = R.style.PurpleTheme;
                    break;
                case RED:
                    themeResId = R.style.RedTheme;
                    break;
            }
        }
        return themeResId;
    }

    public static int getColorRes(ThemeColor themeColor) {
        // As in getThemeResId, TEAL and null both return this teal default; ColorAdapter uses this
        // mapping for each row's circle.
        int color = R.color.teal;
        if (themeColor != null) {
            switch (themeColor) {
                case BLUE:
                    color = R.color.blue;
                    break;
                case BLUE_GREY:
                    color = R.color.blue_grey;
                    break;
                case BROWN:
                    color = R.color.brown;
                    break;
                case CYAN:
                    color = R.color.cyan;
                    break;
                case DEEP_ORANGE:
                    color = R.color.deep_orange;
                    break;
                case DEEP_PURPLE:
                    color = R.color.deep_purple;
                    break;
                case GREEN:
                    color = R.color.green;
                    break;
                case INDIGO:
                    color = R.color.indigo;
                    break;
                case LIGHT_BLUE:
                    color = R.color.light_blue;
                    break;
                case PINK:
                    color = R.color.pink;
                    break;
                case PURPLE:
                    color = R.color.purple;
                    break;
                case RED:
                    color = R.color.red;
                    break;
            }
        }
        return color;
    }

    /**
     * setStatusBarColor exists only from Lollipop on; the annotation silences the lint check, and
     * the SDK_INT test keeps older devices from calling it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void applyStatusBarColor(AppCompatActivity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Uses the dark shade of the current theme, so a BLUE theme gets R.color.blue_dark
                // resolved to a color value.
                activity.getWindow().setStatusBarColor(getCurrentDarkColor(activity));
            }
        }
    }

    /**
     * Throws on a null context instead of falling back to teal, unlike getThemeResId.
     */
    public static int getCurrentColorRes(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        return getColorRes(getCurrentTheme(context));
    }

    public static int getDarkColorRes(ThemeColor themeColor) {
        // Unlike the other mappings, TEAL has its own case here; only a null color returns this
        // plain teal resource.
        int color = R.color.teal;
        if (themeColor != null) {
            switch (themeColor) {
                case TEAL:
                    color = R.color.teal_dark;
                    break;
                case BLUE:
                    color = R.color.blue_dark;
                    break;
                case BLUE_GREY:
                    color = R.color.blue_grey_dark;
                    break;
                case BROWN:
                    color = R.color.brown_dark;
                    break;
                case CYAN:
                    color = R.color.cyan_dark;
                    break;
                case DEEP_ORANGE:
                    color = R.color.deep_orange_dark;
                    break;
                case DEEP_PURPLE:
                    color = R.color.deep_purple_dark;
                    break;
                case GREEN:
                    color = R.color.green_dark;
                    break;
                case INDIGO:
                    color = R.color.indigo_dark;
                    break;
                case LIGHT_BLUE:
                    color = R.color.light_blue_dark;
                    break;
                case PINK:
                    color = R.color.pink_dark;
                    break;
                case PURPLE:
                    color = R.color.purple_dark;
                    break;
                case RED:
                    color = R.color.red_dark;
                    break;
            }
        }
        return color;
    }

    /**
     * setTheme affects only views inflated afterward, so call this before the activity sets its
     * content view; it also colors the status bar.
     */
    public static void applyTheme(AppCompatActivity activity) {
        if (activity != null) {
            activity.setTheme(getThemeResId(activity));
            applyStatusBarColor(activity);
        }
    }

    /**
     * Follows the same null rule as getCurrentColorRes, but uses the dark mapping.
     */
    public static int getCurrentDarkColorRes(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        return getDarkColorRes(getCurrentTheme(context));
    }

    /**
     * Resolves the resource from getCurrentColorRes to a color value with Resources.getColor.
     */
    public static int getCurrentColor(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        return context.getResources().getColor(getCurrentColorRes(context));
    }

    /**
     * Resolves getCurrentDarkColorRes to a color value; applyStatusBarColor uses this.
     */
    public static int getCurrentDarkColor(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        return context.getResources().getColor(getCurrentDarkColorRes(context));
    }

    /**
     * Falls back to TEAL on a null context, matching the teal defaults of the mapping methods.
     */
    private static ThemeColor getCurrentTheme(Context context) {
        if (context == null) {
            return ThemeColor.TEAL;
        } else {
            // 12 is the ordinal of TEAL
            int currThemeIndex = new AppPreferences(context).getInt("PREF_CURRENT_THEME", 12);
            // The stored value is used directly as the ordinal, so it must lie in 0 to 12; a value
            // such as 13 throws ArrayIndexOutOfBoundsException.
            return ThemeColor.values()[currThemeIndex];
        }
    }
}
