/*
 * After the root check finishes, clears the fragment's task reference, turns off
 * PREF_TEST_FOR_ROOT so the check does not run again, and refreshes the trigger views from the
 * stored flags.
 */
package com.tools.screenshot.gallery;

import com.tools.screenshot.editing.TaskListener;

class RootTestCallback implements TaskListener<Void> {
    final TriggersFragment fragment;

    RootTestCallback(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Void aVoid) {
        fragment.rootTestTask = null;
        fragment.preferences.putBoolean("PREF_TEST_FOR_ROOT", false);
        fragment.updateTriggerViews();
    }
}
