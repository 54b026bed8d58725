/*
 * Runs one screenshot capture on the worker thread that ScreenshotHelper.scheduleCapture sets up.
 * A failed capture is logged and reported in a toast, and OverlayService is started again whatever
 * the outcome.
 */
package com.tools.screenshot.files;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tools.screenshot.R;
import com.tools.screenshot.services.OverlayService;

class CaptureRunnable implements Runnable {
    final Application application;
    final ScreenshotHelper helper;

    CaptureRunnable(ScreenshotHelper screenshotHelper, Application application) {
        this.helper = screenshotHelper;
        this.application = application;
    }

    @Override
    public void run() {
        try {
            this.helper.handleScreenshot(this.application);
        } catch (Exception e) {
            e.printStackTrace();
            // The message is the error string, a colon and newline, the exception's toString, a
            // newline, the retry string and "!".
            final String message = new StringBuilder().append(this.application.getString(R.string.error)).append(":\n").append(e.toString()).append("\n").append(this.application.getString(R.string.plz_try_again)).append("!").toString();
            // Toasts need a looper, so show it on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            // This sits in finally so the overlay service, which scheduleCapture stopped before
            // the delay, comes back after a failure too.
            this.application.startService(new Intent(this.application, OverlayService.class));
        }
    }
}
