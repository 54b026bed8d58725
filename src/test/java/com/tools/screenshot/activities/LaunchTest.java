/*
 * Starts the app from its package launch intent, which must resolve to LicenseCheck. The test
 * checks that the free build forwards straight to the home screen, finishes, and shows no dialog.
 */
package com.tools.screenshot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher in the free build. ProLaunchTest runs the pro build. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the app as the launcher does. */
    static LicenseCheck launch() {
        // Static and package-visible so other tests in this package can reuse it. setup runs the
        // full lifecycle, and the idle lets posted work start the next screen.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LicenseCheck.class.getName(), intent.getComponent().getClassName());
        LicenseCheck activity = Robolectric.buildActivity(LicenseCheck.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void freeBuildOpensHome() {
        LicenseCheck activity = launch();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
