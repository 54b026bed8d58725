package com.tools.screenshot.activities;

import android.graphics.Bitmap;

import com.tools.screenshot.editing.TaskListener;

/**
 * Frees the captured bitmap once the save is done, then passes the result on.
 */
class BitmapRecycleCallback implements TaskListener<Boolean> {
    final BitmapCanvasActivity activity;
    final TaskListener listener;
    final Bitmap bitmap;

    BitmapRecycleCallback(BitmapCanvasActivity activity, TaskListener listener, Bitmap bitmap) {
        this.activity = activity;
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void onResult(Boolean result) {
        bitmap.recycle();
        if (listener != null) listener.onResult(result);
    }
}
