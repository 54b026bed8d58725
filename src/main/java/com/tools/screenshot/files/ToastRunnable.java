/*
 * Shows the "screenshot saved" toast when ScreenshotHelper.showSavedToast posts it to the main
 * looper, so the capture worker thread can trigger it without a looper of its own.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.widget.Toast;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.R;

final class ToastRunnable implements Runnable {
    final Context context;

    ToastRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Shown only when PREF_DISPLAY_TOAST is on, which defaults to off.
        if (new AppPreferences(this.context).getBoolean("PREF_DISPLAY_TOAST", false)) {
            Toast.makeText(this.context, this.context.getString(R.string.screenshot_saved), Toast.LENGTH_LONG).show();
        }
    }
}
