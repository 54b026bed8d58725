/*
 * Switch bound to the PREF_IS_NOTIFICATION_ENABLED preference, on by default. It is labeled with
 * the notification string in upper case. Reading, writing and syncing the value are done by
 * PreferenceSwitch.
 */
package com.tools.screenshot.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tools.screenshot.R;

import java.util.Locale;

public class NotificationSwitch extends PreferenceSwitch {

    public NotificationSwitch(Context context) {
        super(context);
    }

    public NotificationSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getSwitchText() {
        // Uses the context field, which PreferenceSwitch sets before it calls this method.
        return context.getString(R.string.notification).toUpperCase(Locale.getDefault());
    }

    @Override
    protected String getPreference() {
        return "PREF_IS_NOTIFICATION_ENABLED";
    }

    @Override
    protected boolean getPreferenceDefaultValue() {
        // This default is used while the preference has never been written.
        return true;
    }
}
