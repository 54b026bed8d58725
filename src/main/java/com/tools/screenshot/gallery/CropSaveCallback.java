/*
 * Runs when the crop save finishes. It clears the fragment's task so another save can start, then
 * finishes the activity whether or not the save succeeded.
 */
package com.tools.screenshot.gallery;

import android.app.Activity;

import com.tools.screenshot.editing.TaskListener;

class CropSaveCallback implements TaskListener<Boolean> {
    final CropFragment cropFragment;
    final Activity activity;

    CropSaveCallback(CropFragment cropFragment, Activity activity) {
        this.cropFragment = cropFragment;
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success) {
        cropFragment.cropTask = null;
        activity.finish();
    }
}
