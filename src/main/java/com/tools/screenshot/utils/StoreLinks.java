package com.tools.screenshot.utils;

import android.content.Context;

public final class StoreLinks {
    /**
     * The Play Store page of the running package, so the free and pro builds each get their own.
     */
    public static String getAppUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
