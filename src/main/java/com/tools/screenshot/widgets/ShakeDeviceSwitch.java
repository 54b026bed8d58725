/*
 * Switch bound to the PREF_IS_SHAKE_ENABLED preference, labeled with the shake_device string in
 * upper case. Unlike the other switches, it is off by default.
 */
package com.tools.screenshot.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tools.screenshot.R;

import java.util.Locale;

public class ShakeDeviceSwitch extends PreferenceSwitch {

    public ShakeDeviceSwitch(Context context) {
        super(context);
    }

    public ShakeDeviceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeDeviceSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getSwitchText() {
        // Reads the context field that PreferenceSwitch sets before requesting the label.
        return context.getString(R.string.shake_device).toUpperCase(Locale.getDefault());
    }

    @Override
    protected String getPreference() {
        return "PREF_IS_SHAKE_ENABLED";
    }

    @Override
    protected boolean getPreferenceDefaultValue() {
        // Off until the user turns it on, since no stored value means false.
        return false;
    }
}
