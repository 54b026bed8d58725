package com.tools.screenshot.activities;

import android.content.DialogInterface;

/**
 * Yes on the save-changes dialog: saves the drawing, then closes the screen.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BitmapCanvasActivity activity;

    ConfirmClickListener(BitmapCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveImage(new FinishCallback(activity));
    }
}
