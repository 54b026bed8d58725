/*
 * Converts dp to pixels by scaling with densityDpi / 160, so 10 dp at 480 dpi gives 30 px.
 */
package com.tools.screenshot.files;

import android.content.Context;

public final class DisplayUtils {
    public static float dpToPx(final float dp, final Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0f);
    }
}
