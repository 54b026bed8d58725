package com.tools.screenshot.activities;

import android.content.DialogInterface;

/**
 * Discard on the save-changes dialog: closes the screen without saving.
 */
class ExitClickListener implements DialogInterface.OnClickListener {
    final BitmapCanvasActivity activity;

    ExitClickListener(BitmapCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
