package com.tools.screenshot.gallery;

import android.app.Activity;
import android.content.Intent;

import com.tools.screenshot.activities.HomeActivity;

/**
 * Relaunches HomeActivity through the activity it was created with, since the fragment is detached
 * by then. FLAG_ACTIVITY_NEW_TASK is set because that activity has already been finished when this
 * runs.
 */
class RestartHomeTask implements Runnable {

    final SettingsFragment fragment;

    final Activity activity;

    RestartHomeTask(SettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
