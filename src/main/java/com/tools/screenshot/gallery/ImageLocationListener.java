/*
 * Receives the folder picked in the settings screen's directory dialog, stores it under
 * PREF_IMAGE_LOC, shows it in the fragment's location text and reports the choice to analytics.
 */
package com.tools.screenshot.gallery;

import com.tools.screenshot.directory.OnDirectorySelectedListener;
import com.tools.screenshot.files.AnalyticsHelper;

class ImageLocationListener implements OnDirectorySelectedListener {

    final SettingsFragment settingsFragment;

    ImageLocationListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }


    @Override
    public void onDirectorySelected(String directory) {
        settingsFragment.prefs.putString("PREF_IMAGE_LOC", directory);
        // Updates the same text view that applyPreferences fills on start, so the screen matches
        // the stored value without reloading.
        settingsFragment.locationText.setText(directory);
        AnalyticsHelper.sendTiming(settingsFragment.getActivity(), "Settings",
                settingsFragment.getString(com.tools.screenshot.R.string.location), directory);
    }
}
