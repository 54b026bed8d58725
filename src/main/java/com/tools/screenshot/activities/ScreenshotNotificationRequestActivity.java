/*
 * Acts on the action of its starting intent and then finishes. An action equal to the localized
 * "open" string starts HomeActivity, and one equal to "stop" turns the screenshot service off. Any
 * other action, or none, schedules an immediate capture. finish is called in onCreate in every
 * case, so this activity shows no screen of its own.
 */
package com.tools.screenshot.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tools.screenshot.R;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.ScreenshotHelper;

public class ScreenshotNotificationRequestActivity extends Activity {

    private void stopScreenshotService() {
        com.tools.screenshot.files.ScreenshotHelper.toggleService(this, false, false, true, null);
    }

    private void openHomeActivity() {
        final Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private boolean handleNotificationAction() {
        boolean isHandled = false;

        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        final String action = intent.getAction();
        // A missing intent or action returns false, which onCreate treats as a capture request.
        if (action == null || action.isEmpty()) {
            return false;
        }

        // handle the action:
        if (action.equals(getString(R.string.open))) {
            openHomeActivity();
            isHandled = true;
        } else if (action.equals(getString(R.string.stop))) {
            stopScreenshotService();
            isHandled = true;
        }

        return isHandled;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean handledOpenStop = handleNotificationAction();

        if (!handledOpenStop) {
            // capture the image here:
            final ScreenshotHelper helper = new ScreenshotHelper();
            // Given the Application context rather than this activity, which finishes right after
            // scheduling.
            helper.scheduleCapture(getApplication(), 0);

			AnalyticsHelper.sendTiming(this, new String[]{"Overlay Service", "Capture Notification Cicked"});
        }

        // close this activity
        finish();

    }
}
