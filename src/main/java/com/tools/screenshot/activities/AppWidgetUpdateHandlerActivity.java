/*
 * Switches the screenshot service to the opposite of its stored state. PREF_SERVICE_ENABLED is
 * read with a default of false, the inverse is passed to ScreenshotHelper.toggleService, and the
 * old state goes to a WidgetCaptureListener.
 */
package com.tools.screenshot.activities;

import android.app.Activity;
import android.os.Bundle;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.files.ScreenshotHelper;

public class AppWidgetUpdateHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isEnabled = new AppPreferences(this).getBoolean("PREF_SERVICE_ENABLED", false);
        ScreenshotHelper.toggleService(this, !isEnabled, false, false, new WidgetCaptureListener(this, isEnabled));
    }
}
