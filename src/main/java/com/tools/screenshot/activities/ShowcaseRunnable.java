/*
 * Opens the effects showcase's navigation drawer when run, and leaves it as it is if already open.
 */
package com.tools.screenshot.activities;

class ShowcaseRunnable implements Runnable {
    final EffectsShowcaseActivity activity;

    ShowcaseRunnable(EffectsShowcaseActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        activity.openDrawer();
    }
}
