/*
 * Drives the trigger methods screen of HomeActivity under Robolectric: each test builds the
 * activity, opens the first drawer entry, then clicks views and checks what the screen wrote to
 * the default shared preferences, which services the application started or stopped, and which
 * views show. Every click is followed by idling the main looper, so posted work lands before any
 * assertion. lastStarted and lastStopped empty the shadow application's service queues, so each
 * call sees only what happened since the previous one. The rooted test works against
 * OverlayService, the unrooted one against the directory observer service.
 */
package com.tools.screenshot.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The trigger methods screen, the first drawer entry on Home. */
@RunWith(RobolectricTestRunner.class)
public class TriggersFragmentTest {

    /**
     * Fully qualified name matched against the component class name that lastStarted and
     * lastStopped return.
     */
    private static final String OVERLAY = "com.tools.screenshot.services.OverlayService";
    /**
     * Shadow of the test application; its started and stopped service queues fill as the screen
     * starts and stops services.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * The same default preferences the screen writes to, read back for the assertions; Robolectric
     * gives each test a fresh application, so no value carries over between tests.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Set by openTriggers; view() and the string lookups need it, so openTriggers must run before
     * either.
     */
    private HomeActivity home;

    /**
     * Rooted path: the root check stores its result, the toggle runs OverlayService, the switches
     * rewrite preferences and restart it, and the tutorial button opens a chooser.
     */
    @Test
    public void rootTestThenOverlayServiceSwitchesThresholdAndTutorial() {
        // the root test's task runs its work at once; its result still comes through the looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        openTriggers();
        // the stand-in su answers: rooted, and the methods table shows
        assertTrue(prefs.getBoolean("PREF_IS_DEV_ROOTED", false));
        // The check clears its own request flag; the unrooted test sets this same flag to false
        // itself to skip the check.
        assertFalse(prefs.getBoolean("PREF_TEST_FOR_ROOT", true));
        // The methods table shows here, on a rooted device; in the unrooted test it stays GONE.
        assertEquals(View.VISIBLE, view(R.id.tl_trigger_methods).getVisibility());

        // One button both starts and stops the service; its label flips between the start and stop
        // strings.
        Button toggle = (Button) view(R.id.btn_service_toggle);
        click(toggle);
        assertEquals(OVERLAY, lastStarted());
        // No service was running yet, so starting it stops nothing.
        assertNull(lastStopped());
        assertTrue(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
        assertEquals(home.getString(R.string.stop_service), toggle.getText().toString());

        // the switches store their preferences and restart the running service
        click(view(R.id.switch_notification));
        // Each switch click restarts the running service, so the queues may hold several stops and
        // starts; the helpers keep only the last of each.
        click(view(R.id.switch_overlay_btn));
        assertFalse(prefs.getBoolean("PREF_IS_NOTIFICATION_ENABLED", true));
        assertFalse(prefs.getBoolean("PREF_IS_OVERLAY_ENABLED", true));
        assertEquals(OVERLAY, lastStopped());
        assertEquals(OVERLAY, lastStarted());
        // The threshold row stays hidden until shake is turned on.
        assertEquals(View.GONE, view(R.id.tr_shake_threshold).getVisibility());
        click(view(R.id.switch_shake));
        assertTrue(prefs.getBoolean("PREF_IS_SHAKE_ENABLED", false));
        assertEquals(View.VISIBLE, view(R.id.tr_shake_threshold).getVisibility());

        // one key step on the threshold bar (3000 / 20) is stored
        SeekBar bar = (SeekBar) view(R.id.sb_shake_threshold);
        // 1500 is the bar's position before any step.
        assertEquals(1500, bar.getProgress());
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The stored value is the bar's progress after one step: 1500 + 3000 / 20 = 1650.
        assertEquals(1650, prefs.getInt("PREF_SHAKE_THRESHOLD", 0));

        // Empties both queues so the toggle's stop below is not mixed up with the restarts caused
        // by the switches and the bar.
        lastStopped();
        lastStarted();
        click(toggle);
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", true));
        assertEquals(OVERLAY, lastStopped());
        // Stopping the service starts nothing else.
        assertNull(lastStarted());
        assertEquals(home.getString(R.string.start_service), toggle.getText().toString());

        // Clearing earlier started activities makes the next one the tutorial's chooser.
        shadowOf(home).clearNextStartedActivities();
        click(view(R.id.btn_video_tutorial));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the view intent it wraps in EXTRA_INTENT.
        Intent video = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=tA0wgY0sSds", video.getDataString());
    }

    /**
     * Unrooted path: with the root check already done and no root stored, the toggle runs the
     * directory observer service, and the trigger steps panel follows the service state.
     */
    @Test
    public void withoutRootToggleRunsDirectoryObserverAndShowsSteps() {
        // the root test ran before and found no root
        prefs.edit().putBoolean("PREF_TEST_FOR_ROOT", false).commit();
        openTriggers();
        // PREF_IS_DEV_ROOTED is unset, so the methods table stays hidden.
        assertEquals(View.GONE, view(R.id.tl_trigger_methods).getVisibility());
        String observer = "com.tools.screenshot.services.ScreenshotDirectoryObserverService";

        click(view(R.id.btn_service_toggle));
        assertEquals(observer, lastStarted());
        assertTrue(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
        // The steps panel shows while the service is enabled and hides again once it is stopped.
        assertEquals(View.VISIBLE, view(R.id.ll_trigger_steps).getVisibility());

        click(view(R.id.btn_service_toggle));
        assertEquals(observer, lastStopped());
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", true));
        assertEquals(View.GONE, view(R.id.ll_trigger_steps).getVisibility());
    }

    /**
     * Builds and sets up HomeActivity, idles so startup work finishes, clicks drawer position 0,
     * then idles again so what the click posts has run before any view is looked up.
     */
    private void openTriggers() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ListView drawer = home.findViewById(R.id.lv_drawer_items);
        drawer.performItemClick(drawer, 0, 0);
        idle();
    }

    /**
     * Searches the whole activity, so the screen's views are only found after openTriggers has
     * opened it.
     */
    private View view(int id) {
        return home.findViewById(id);
    }

    /**
     * Idling after each click lets posted UI and preference work finish before the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** The last service started since the previous call, or null. */
    private String lastStarted() {
        String last = null;
        // Each getNextStartedService call removes one entry, so the loop empties the queue and
        // keeps the last class name; null means nothing started since the previous drain.
        for (Intent i; (i = app.getNextStartedService()) != null; ) last = i.getComponent().getClassName();
        return last;
    }

    /** The last service stopped since the previous call, or null. */
    private String lastStopped() {
        String last = null;
        // Same draining as lastStarted, over the stopped-service queue.
        for (Intent i; (i = app.getNextStoppedService()) != null; ) last = i.getComponent().getClassName();
        return last;
    }

    /**
     * Runs every task already queued on the paused main looper; posted callbacks run only when
     * this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
