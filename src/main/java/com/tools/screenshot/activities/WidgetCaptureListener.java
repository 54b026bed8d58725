package com.tools.screenshot.activities;

import com.tools.screenshot.files.ToggleCallback;

/**
 * Ends a toggle started from the widget. ScreenshotHelper has already stored the new state and
 * updated the widgets, so only the handler activity, which has no screen, is left to close.
 */
class WidgetCaptureListener implements ToggleCallback {
    final AppWidgetUpdateHandlerActivity activity;
    final boolean wasEnabled;

    WidgetCaptureListener(AppWidgetUpdateHandlerActivity activity, boolean wasEnabled) {
        this.activity = activity;
        this.wasEnabled = wasEnabled;
    }

    @Override
    public void onResult(boolean result) {
        activity.finish();
    }
}
