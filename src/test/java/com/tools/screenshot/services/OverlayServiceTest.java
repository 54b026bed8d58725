/*
 * Runs OverlayService on a device marked rooted with PREF_DELAY at 0, triggers captures by tapping
 * the floating button or by shaking the accelerometer, and checks what follows: the service stops,
 * starts again once the capture ends, and leaves one file in Pictures/Screenshots. The
 * post-capture settings choose between opening SingleImageActivity and posting a notification, and
 * whether a toast, vibration and sound go with it. The drag test also checks that the button's x
 * position is stored on destroy and restored on the next start. The shake test feeds sensor events
 * through the shadow sensor manager and checks the stored threshold and the unregistering on
 * destroy.
 */
package com.tools.screenshot.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.SingleImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Rooted capture by OverlayService's button or a shake. */
@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Number of MediaPlayer instances created, read as the number of capture sounds played.
     */
    private final AtomicInteger sounds = new AtomicInteger();
    /**
     * Built through the shadow so the test can add it to the service's sensor manager and address
     * events to it.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Set only in the shake test; shake() and awaitListener read it.
     */
    private ShadowSensorManager sensors;
    /**
     * Folder where captures land; awaitCapture requires exactly one file there, so each test
     * captures once.
     */
    private File shots;

    @Before
    public void setUp() {
        prefs.edit().putBoolean("PREF_IS_DEV_ROOTED", true).putInt("PREF_DELAY", 0).commit();
        shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        // Each MediaPlayer creation bumps the counter, which the tests compare with 1 or 0.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
    }

    @Test
    public void dragKeepsPositionAndTapCapturesAndOpensImage() throws Exception {
        prefs.edit().putBoolean("PREF_DISPLAY_TOAST", true).commit();
        // startCommand follows create as when the system starts the service; idling lets the
        // button be added and laid out.
        ServiceController<OverlayService> controller = Robolectric.buildService(OverlayService.class).create().startCommand(0, 1);
        idle();
        View button = overlay();
        int width = button.getWidth();
        // A positive width shows the button has been measured, which the drag arithmetic below
        // relies on.
        assertTrue(width > 0);

        // a drag moves the window, and the position outlives the service
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 200, 300);
        touch(button, MotionEvent.ACTION_MOVE, 300, 400);
        // The window's x ends at the last touch x minus the button width: 300 - width.
        assertEquals(300 - width, ((WindowManager.LayoutParams) button.getLayoutParams()).x);
        button.performClick(); // the end of a drag is no tap
        // No stop means the click after the drag scheduled no capture.
        assertNull(shadowOf(app).getNextStoppedService());
        controller.destroy();
        idle();
        // Destroying the service stores the x position in PREF_OVERLAY_X_POS.
        assertEquals(300 - width, prefs.getInt("PREF_OVERLAY_X_POS", 0));
        Robolectric.buildService(OverlayService.class).create().startCommand(0, 1);
        idle();
        button = overlay();
        // A new service reads the stored position back.
        assertEquals(300 - width, ((WindowManager.LayoutParams) button.getLayoutParams()).x);

        // A DOWN with no move, then a click, counts as a tap and schedules the capture.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        button.performClick();
        File shot = awaitCapture();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(shot.getAbsolutePath(), opened.getStringExtra("EXTRA_IMAGE_PATH"));
        assertEquals(app.getString(R.string.screenshot_saved), ShadowToast.getTextOfLatestToast());
        // Vibration is left at its setting's default, so the capture vibrates for 100 ms; one
        // MediaPlayer means one sound.
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(1, sounds.get());
    }

    /**
     * With post-capture actions, vibration and sound off, the capture opens no activity and posts
     * a notification whose content intent views the file.
     */
    @Test
    public void postCaptureOffShowsNotificationAndSilentSettingsHold() throws Exception {
        prefs.edit().putBoolean("PREF_SHOW_POST_CAPTURE_ACTIONS", false).putBoolean("PREF_VIBRATE", false)
                .putBoolean("PREF_PLAY_SOUND", false).commit();
        Robolectric.buildService(OverlayService.class).create().startCommand(0, 1);
        idle();
        overlay().performClick();
        File shot = awaitCapture();

        assertNull(shadowOf(app).getNextStartedActivity());
        // Notification id 2 carries the intent that views the captured file.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        Intent view = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(shot.getAbsolutePath(), view.getData().getPath());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(0, sounds.get());
    }

    @Test
    public void shakeOverStoredThresholdCapturesOnceAndNotAfterDestroy() throws Exception {
        // Overlay off means no button window; shake on makes the service listen to the
        // accelerometer.
        prefs.edit().putBoolean("PREF_IS_SHAKE_ENABLED", true).putBoolean("PREF_IS_OVERLAY_ENABLED", false).commit();
        ServiceController<OverlayService> controller = Robolectric.buildService(OverlayService.class);
        // The sensor manager comes from the service's context and gets the accelerometer before
        // create, because onCreate already sets up a detector.
        sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        // as the system starts it: onCreate and onStartCommand each set up a detector on a
        // thread of its own, back to back; one detector stays
        controller.create().startCommand(0, 1);
        idle();
        // Detectors register off the test thread, so wait for the first listener, then sleep long
        // enough for the second set-up to finish.
        awaitListener();
        Thread.sleep(200);
        assertEquals(1, sensors.getListeners().size());
        assertTrue(windowViews().isEmpty()); // shake only: no button

        // force = change of x + y + z / ms since the last sample * 10000, samples >= 100 ms apart
        shake(0, 9.8f, 0);
        // Sleeping at least 150 ms puts the next sample past the 100 ms gap; a change of 10 over
        // 150 ms gives 10 / 150 * 10000, about 667 at most.
        Thread.sleep(150);
        shake(0, 19.8f, 0); // 10 in >= 150 ms: under the default 1500
        shake(1000, 19.8f, 0); // too soon after the last sample: ignored
        assertNull(shadowOf(app).getNextStoppedService());
        // The threshold is changed while the service runs, so the next sample is judged against
        // 50.
        prefs.edit().putInt("PREF_SHAKE_THRESHOLD", 50).commit();
        // After 150 ms the same change of 10 gives at most about 667, far over 50.
        Thread.sleep(150);
        shake(0, 29.8f, 0); // 10 again, now over the stored threshold
        awaitCapture();

        controller.destroy();
        // Destroy unregisters the listener.
        assertTrue(sensors.getListeners().isEmpty());
        Thread.sleep(150);
        shake(0, 9.8f, 0);
        // No stop: a sample after destroy schedules nothing.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    /**
     * Sends one accelerometer reading to every registered listener.
     */
    private void shake(float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
    }

    /**
     * Polls every 20 ms for up to 5 s until a listener registers.
     */
    private void awaitListener() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (sensors.getListeners().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    /** Waits for the scheduled capture to end (it starts the service again), gives its file. */
    private File awaitCapture() throws InterruptedException {
        // A trigger first stops the service, so the stop must already be queued when this is
        // called.
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // peekNextStartedService leaves the entry in place for the assertion; the wait lasts up to
        // 10 s in 20 ms steps.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(app).peekNextStartedService() == null && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Idles so main-thread work posted by the capture, such as the toast, has run before the
        // caller checks it.
        idle();
        File[] files = shots.listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    private List<View> windowViews() {
        // Views added through the window manager; the floating button is the only one expected.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private View overlay() {
        List<View> views = windowViews();
        // Exactly one window view is required, so a second button would fail here.
        assertEquals(1, views.size());
        return views.get(0);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are 0; only the action and coordinates matter.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
