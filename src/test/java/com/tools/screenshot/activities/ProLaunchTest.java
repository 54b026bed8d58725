/*
 * Launches the licence check under the pro package and checks the dialogs that follow a refused
 * licence. The runner loads the pro resource package, so both getPackageName and the expected
 * strings come from the pro build. launch() comes from LaunchTest. Dialog buttons are pressed
 * through click, which idles the main looper so work posted by the click runs before the next
 * assertion.
 */
package com.tools.screenshot.activities;

import static com.tools.screenshot.activities.LaunchTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.tools.screenshot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Properties;

/**
 * The launcher in the pro build. The pro build is the same code and resources under the
 * application id com.tools.screenshot_pro: the build packs them a second time with that package
 * (aapt --rename-manifest-package, target/resources-pro.ap_), and {@link ProBuild} installs that
 * package instead of the free one.
 */
@RunWith(ProLaunchTest.ProBuild.class)
public class ProLaunchTest {

    /**
     * Robolectric runner that copies the build system's properties unchanged and then replaces
     * only the resource package path.
     */
    public static class ProBuild extends RobolectricTestRunner {
        public ProBuild(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Properties getBuildSystemApiProperties() {
            Properties properties = new Properties();
            properties.putAll(super.getBuildSystemApiProperties());
            // Points Robolectric at the pro resource package under target. The copy above keeps
            // every other property as the build supplied it.
            properties.setProperty("android_resource_apk", "target/resources-pro.ap_");
            return properties;
        }
    }

    /**
     * Resolves the string through the running application, so expected texts come from the same
     * pro resources the activity uses.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Label of the button for a DialogInterface.BUTTON_* constant. The dialog must already be
     * showing, because getButton has no button to return before that.
     */
    private static String button(AlertDialog dialog, int which) {
        return dialog.getButton(which).getText().toString();
    }

    /**
     * Idles the main looper after the click, so dismissals and activity starts that the click
     * posts take effect before the caller asserts.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedLicenceShowsUnlicensedDialog() {
        // Confirms the runner really swapped the package. Every later expectation depends on this,
        // including the market link built from the package name.
        assertEquals("com.tools.screenshot_pro", RuntimeEnvironment.getApplication().getPackageName());
        LicenseCheck activity = launch();

        // After launch the progress dialog is closed and no activity has started, so the app did
        // not go on past the check.
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle().toString());
        assertEquals(text(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage().toString());
        assertEquals(text(R.string.buy_button), button(dialog, DialogInterface.BUTTON_POSITIVE));
        assertEquals(text(R.string.quit_button), button(dialog, DialogInterface.BUTTON_NEGATIVE));

        // Buy opens the store page of the pro package, and the activity stays open behind it.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.tools.screenshot_pro", store.getDataString());
        assertFalse(activity.isFinishing());

        // Quit, pressed on the same dialog, is the button that finishes the activity.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    /** The server's retry answer (291) offers retry, which runs the check again. */
    @Test
    public void retryAnswerOffersRetry() {
        LicenseCheck activity = launch();

        // Passes 291 to b on a fresh callback for the same activity, then idles the looper before
        // looking for the dialog it leads to.
        new LicenseResultCallback(activity).b(291);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.unlicensed_dialog_retry_body), shadowOf(retry).getMessage().toString());
        assertEquals(text(R.string.retry_button), button(retry, DialogInterface.BUTTON_POSITIVE));

        // Clears the recorded dialogs, so getLatestAlertDialog below can only return a dialog
        // created after the retry click.
        ShadowAlertDialog.reset();
        click(retry, DialogInterface.BUTTON_POSITIVE);
        // The check ran again: the stand-in refused again and the buy dialog is back.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        assertEquals(text(R.string.buy_button), button(again, DialogInterface.BUTTON_POSITIVE));
        // No store intent was started: the retry click only ran the check again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
