/*
 * Switch bound to the PREF_IS_OVERLAY_ENABLED preference, on by default. It is labeled with the
 * overlay_button string in upper case. Reading, writing and syncing the value are done by
 * PreferenceSwitch.
 */
package com.tools.screenshot.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tools.screenshot.R;

import java.util.Locale;

public class OverlaySwitch extends PreferenceSwitch {

    public OverlaySwitch(Context context) {
        super(context);
    }

    public OverlaySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlaySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getSwitchText() {
        // Upper-cases with the device locale, so the label follows the locale's casing rules.
        return context.getString(R.string.overlay_button).toUpperCase(Locale.getDefault());
    }

    @Override
    protected String getPreference() {
        return "PREF_IS_OVERLAY_ENABLED";
    }

    @Override
    protected boolean getPreferenceDefaultValue() {
        // Returned when the preference has no stored value yet.
        return true;
    }
}
