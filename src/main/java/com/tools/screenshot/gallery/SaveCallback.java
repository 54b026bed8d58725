/*
 * Receives the save result, clears the fragment's saveTask and finishes the activity whether or
 * not saving succeeded.
 */
package com.tools.screenshot.gallery;

import android.app.Activity;

import com.tools.screenshot.editing.TaskListener;

class SaveCallback implements TaskListener {

    final Activity activity;
    final EffectsFragment fragment;

    SaveCallback(EffectsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        onSaveFinished((Boolean) result);
    }

    public void onSaveFinished(Boolean saved) {
        fragment.saveTask = null; // Task completed
        activity.finish();
    }
}
