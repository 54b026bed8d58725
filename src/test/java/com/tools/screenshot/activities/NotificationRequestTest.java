/*
 * Starts the capture service with root assumed, the service enabled and no delay, then fires each
 * PendingIntent of its foreground notification. Every tap starts
 * ScreenshotNotificationRequestActivity, which acts and finishes. Open starts the home screen, and
 * stop stops the service and clears the enabled flag. The notification body stops the service,
 * writes one capture into the public Screenshots folder, and starts the service again.
 */
package com.tools.screenshot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.tools.screenshot.R;
import com.tools.screenshot.services.OverlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The capture service's notification: open, stop and capture. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRequestTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void openStopAndCapture() throws Exception {
        // commit writes synchronously, so the service sees these values when it is created.
        prefs.edit().putBoolean("PREF_IS_DEV_ROOTED", true).putBoolean("PREF_SERVICE_ENABLED", true)
                .putInt("PREF_DELAY", 0).commit();
        // startCommand(0, 1) passes flags 0 and start id 1.
        OverlayService service = Robolectric.buildService(OverlayService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Action order matters: index 0 is stop and index 1 is open.
        assertEquals(app.getString(R.string.stop), notification.actions[0].title.toString());
        assertEquals(app.getString(R.string.open), notification.actions[1].title.toString());

        Activity open = tap(notification.actions[1].actionIntent);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(open.isFinishing());
        // Opening must not stop the service.
        assertEquals(null, shadowOf(app).getNextStoppedService());

        Activity stop = tap(notification.actions[0].actionIntent);
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", true));
        assertEquals(app.getString(R.string.service_stopped_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(stop.isFinishing());

        // the notification itself asks for a capture: the service pauses, su writes the picture
        prefs.edit().putBoolean("PREF_SERVICE_ENABLED", true).commit();
        Activity capture = tap(notification.contentIntent);
        assertTrue(capture.isFinishing());
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The capture finishes off the test thread, so the restart is awaited by polling every 20
        // ms for up to 10 s. peek leaves the intent queued for the check that follows.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(app).peekNextStartedService() == null && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        File[] shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots").listFiles();
        assertEquals(1, shots.length);
        // The activity started after the capture carries the new file's path.
        assertEquals(shots[0].getAbsolutePath(), shadowOf(app).getNextStartedActivity().getStringExtra("EXTRA_IMAGE_PATH"));
        assertTrue(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
    }

    /** Sends the notification's intent and runs the activity that it starts. */
    private Activity tap(PendingIntent pending) throws Exception {
        pending.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenshotNotificationRequestActivity.class.getName(), started.getComponent().getClassName());
        // Only create() runs before the idle, which is enough for the activity to act and finish.
        Activity activity = Robolectric.buildActivity(ScreenshotNotificationRequestActivity.class, started).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
