/*
 * Checks which service ScreenshotHelper starts or stops, and when it shows its steps dialog and
 * toast, as the root flag in preferences changes. Both tests use one plain Activity and its
 * default SharedPreferences, and read PREF_SERVICE_ENABLED and PREF_IS_DEV_ROOTED by key. started
 * and stopped take the next recorded service intent in order, so every assertion must match one
 * start or stop. Results handed to the callback are collected in results.
 */
package com.tools.screenshot.files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.tools.screenshot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** ScreenshotHelper.toggleService / updateService pick the service, steps dialog and toast. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotHelperTest {

    private static final String OVERLAY = "com.tools.screenshot.services.OverlayService";
    private static final String OBSERVER = "com.tools.screenshot.services.ScreenshotDirectoryObserverService";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    /**
     * Each value the callback receives, in call order. The first test checks the whole list at its
     * end.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Test
    public void serviceDialogAndToastFollowRootAndFlags() {
        // without root, the steps dialog comes first: nothing starts until OK
        ScreenshotHelper.toggleService(activity, true, true, true, results::add);
        // Before OK nothing has happened: no service, the enabled flag still false, no callback
        // and no toast.
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
        assertTrue(results.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        AlertDialog steps = ShadowAlertDialog.getLatestAlertDialog();
        // OK starts the observer service, sets the enabled flag and shows the started toast once
        // the looper is idled.
        steps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OBSERVER, started());
        assertTrue(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
        assertEquals(activity.getString(R.string.service_started_successfully), ShadowToast.getTextOfLatestToast());

        // Stopping with the steps flag off and the toast flag on: the observer stops at once and
        // the stopped toast is shown.
        ScreenshotHelper.toggleService(activity, false, false, true, results::add);
        assertEquals(OBSERVER, stopped());
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", true));
        assertEquals(activity.getString(R.string.service_stopped_successfully), ShadowToast.getTextOfLatestToast());

        // without the steps (and without a toast) the observer starts at once
        ScreenshotHelper.toggleService(activity, true, false, false, results::add);
        assertEquals(OBSERVER, started());
        // Still two toasts, because this call passed false for the toast flag.
        assertEquals(2, ShadowToast.shownToastCount());

        // rooted: the overlay service, and no steps even when asked for
        prefs.edit().putBoolean("PREF_IS_DEV_ROOTED", true).commit();
        // Clears recorded dialogs, so the null check below sees only dialogs this call created.
        ShadowAlertDialog.reset();
        ScreenshotHelper.toggleService(activity, true, true, false, results::add);
        assertEquals(OVERLAY, started());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
        ScreenshotHelper.toggleService(activity, false, false, false, results::add);
        assertEquals(OVERLAY, stopped());
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", true));
        // One callback per completed toggle: start, stop, start, overlay start, overlay stop.
        assertEquals(List.of(true, false, true, true, false), results);
    }

    @Test
    public void failedScreencapIsNoRootAndRestartStopsTheServiceOfTheOldRootState() throws Exception {
        // screencap cannot write into a plain file, so su exits with a non-zero code
        File plain = new File(activity.getFilesDir(), "plain");
        assertTrue(plain.createNewFile());
        // Points the image location at a plain file, so the capture run by the root check has
        // nowhere to write.
        prefs.edit().putString("PREF_IMAGE_LOC", plain.getAbsolutePath()).commit();
        ScreenshotHelper.checkRootAccess(activity.getApplication(), null);
        assertFalse(prefs.getBoolean("PREF_IS_DEV_ROOTED", false));

        // enabled without root; a later root test finds root, and a restart leaves only the overlay
        ScreenshotHelper.toggleService(activity, true, false, false, null);
        assertEquals(OBSERVER, started());
        prefs.edit().putBoolean("PREF_IS_DEV_ROOTED", true).commit();
        // The restart stops the observer and then the overlay, and starts only the overlay, which
        // matches the new root flag. The enabled flag stays true.
        ScreenshotHelper.restartServiceIfEnabled(activity);
        assertEquals(OBSERVER, stopped());
        assertEquals(OVERLAY, stopped());
        assertEquals(OVERLAY, started());
        assertTrue(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
    }

    /**
     * Class name of the next recorded service start. It throws if no start is left, because
     * getNextStartedService then returns null.
     */
    private String started() {
        return shadowOf(activity).getNextStartedService().getComponent().getClassName();
    }

    private String stopped() {
        return shadowOf(activity).getNextStoppedService().getComponent().getClassName();
    }
}
