package com.tools.screenshot.activities;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.tools.screenshot.files.AnalyticsHelper;

/**
 * OK on the orientation-change warning: restarts in the other orientation and logs the menu item
 * with the orientation asked for.
 */
class LogItemClickListener implements DialogInterface.OnClickListener {
    final BitmapCanvasActivity activity;
    final MenuItem item;

    LogItemClickListener(BitmapCanvasActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int orientation = activity.recreateWithOrientation();
        AnalyticsHelper.sendTiming(activity, "DrawOverImage", item.getTitle().toString(), String.valueOf(orientation));
    }
}
