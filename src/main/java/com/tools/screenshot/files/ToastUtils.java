/*
 * Static helpers that build and show a Toast at once. show and showToast use LENGTH_SHORT and
 * behave alike, while showInfo and showError use LENGTH_LONG. Call them on a thread with a Looper,
 * normally the main thread, as Toast requires.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Long, since the message may carry a file path.
     */
    public static void showInfo(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
