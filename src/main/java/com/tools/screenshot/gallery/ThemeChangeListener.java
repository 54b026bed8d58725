/*
 * Runs after a theme color is picked in the settings screen: it ignores the color value, refreshes
 * the fragment's theme name from prefs and sends that name to analytics.
 */
package com.tools.screenshot.gallery;

import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.OnColorSelectedListener;

class ThemeChangeListener implements OnColorSelectedListener {

    final SettingsFragment settingsFragment;

    ThemeChangeListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onColorSelected(int selectedColor) {
        String themeName = settingsFragment.applyThemeName();
        AnalyticsHelper.sendTiming(settingsFragment.getActivity(), "Settings",
                settingsFragment.getString(com.tools.screenshot.R.string.theme), themeName);
    }
}
