package com.tools.screenshot.activities;

import com.tools.screenshot.editing.TaskListener;

/**
 * Closes the drawing screen once the save is done, whether or not it succeeded.
 */
class FinishCallback implements TaskListener<Boolean> {
    final BitmapCanvasActivity activity;

    FinishCallback(BitmapCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean result) {
        activity.finish();
    }
}
