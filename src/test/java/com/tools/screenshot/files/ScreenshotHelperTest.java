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

import java.util.ArrayList;
import java.util.List;

/** Rules: ScreenshotHelper.toggleService / updateService pick the service, steps dialog and toast. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotHelperTest {

    private static final String OVERLAY = "com.tools.screenshot.services.OverlayService";
    private static final String OBSERVER = "com.tools.screenshot.services.ScreenshotDirectoryObserverService";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    private final List<Boolean> results = new ArrayList<>();

    @Test
    public void serviceDialogAndToastFollowRootAndFlags() {
        // without root, the steps dialog comes first: nothing starts until OK
        ScreenshotHelper.toggleService(activity, true, true, true, results::add);
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
        assertTrue(results.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        AlertDialog steps = ShadowAlertDialog.getLatestAlertDialog();
        steps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OBSERVER, started());
        assertTrue(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
        assertEquals(activity.getString(R.string.service_started_successfully), ShadowToast.getTextOfLatestToast());

        ScreenshotHelper.toggleService(activity, false, false, true, results::add);
        assertEquals(OBSERVER, stopped());
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", true));
        assertEquals(activity.getString(R.string.service_stopped_successfully), ShadowToast.getTextOfLatestToast());

        // without the steps (and without a toast) the observer starts at once
        ScreenshotHelper.toggleService(activity, true, false, false, results::add);
        assertEquals(OBSERVER, started());
        assertEquals(2, ShadowToast.shownToastCount());

        // rooted: the overlay service, and no steps even when asked for
        prefs.edit().putBoolean("PREF_IS_DEV_ROOTED", true).commit();
        ShadowAlertDialog.reset();
        ScreenshotHelper.toggleService(activity, true, true, false, results::add);
        assertEquals(OVERLAY, started());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
        ScreenshotHelper.toggleService(activity, false, false, false, results::add);
        assertEquals(OVERLAY, stopped());
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", true));
        assertEquals(List.of(true, false, true, true, false), results);
    }

    private String started() {
        return shadowOf(activity).getNextStartedService().getComponent().getClassName();
    }

    private String stopped() {
        return shadowOf(activity).getNextStoppedService().getComponent().getClassName();
    }
}
