/*
 * Checks the settings screen, both inside HomeActivity's drawer and as SettingsActivity on its
 * own. It clicks the screen's views and reads back the default SharedPreferences it writes and the
 * text it shows. Preferences seeded before an activity is built decide what it displays, such as
 * the rooted-only cards, the theme name and the save location. The save-location picker is a
 * dialog that browses folders, creates new ones and saves a choice only when that folder can be
 * written. The helpers click or select, then drain the main looper so posted UI work finishes
 * before each assertion.
 */
package com.tools.screenshot.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.HomeActivity;
import com.tools.screenshot.activities.SettingsActivity;
import com.tools.screenshot.services.ScreenshotDirectoryObserverService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Both are set before each test. prefs is the same default store the settings screen reads and
     * writes.
     */
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks, then drains the looper, so work posted by the listener has finished before the
     * caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The idle lets any work posted by the spinner's selection listener run before the caller
     * asserts.
     */
    private static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Finds a folder's done button by its id and File tag among the list's touchable views. It
     * returns null when the folder isn't listed, so a caller that clicks the result then fails
     * with a NullPointerException.
     */
    private static View doneIcon(View list, File dir) {
        for (View row : list.getTouchables()) {
            if (row.getId() == R.id.iv_done && dir.equals(row.getTag())) return row;
        }
        return null;
    }

    /**
     * Opens SettingsActivity without the home drawer. Preferences must be seeded before this call,
     * because the checks that follow expect the screen to show them.
     */
    private Activity settingsAlone() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void homeSettingsEntryStoresThemeSwitchesAndRestartsHomeInNewLanguage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ListView drawer = home.findViewById(R.id.lv_drawer_items);
        // Drawer entry 5 opens the settings screen inside home.
        drawer.performItemClick(null, 5, 5);
        idle();

        click(home, R.id.rv_theme);
        View colors = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Colour swatches are tagged by theme index. Index 3 is stored and shown as Cyan.
        colors.findViewWithTag(3).performClick();
        idle();
        assertEquals(3, prefs.getInt("PREF_CURRENT_THEME", -1));
        assertEquals("Cyan", text(home, R.id.tv_theme));

        // Each click flips one preference from its default, so the four asserts show the defaults
        // were off, on, off and on.
        click(home, R.id.switch_auto_start);
        click(home, R.id.switch_post_capture);
        click(home, R.id.switch_toast);
        click(home, R.id.switch_vibrate);
        assertTrue(prefs.getBoolean("PREF_AUTO_START_ON_BOOT", false));
        assertFalse(prefs.getBoolean("PREF_SHOW_POST_CAPTURE_ACTIONS", true));
        assertTrue(prefs.getBoolean("PREF_DISPLAY_TOAST", false));
        assertFalse(prefs.getBoolean("PREF_VIBRATE", true));

        // Choosing language 1 stores it and finishes home. The restart intent only appears after
        // the clock moves 100 ms.
        select(home, R.id.spinner_language, 1);
        assertEquals(1, prefs.getInt("PREF_LANGUAGE", 0));
        assertTrue(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // Building a new home from the restart intent plays the restart. Its resources use German,
        // so the title it shows is German.
        Activity again = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        idle();
        assertEquals("Auslösemethoden", again.getTitle().toString());

        ((ListView) again.findViewById(R.id.lv_drawer_items)).performItemClick(null, 5, 5);
        idle();
        // Settings is reopened in the restarted home and set back to language 0, so the next
        // restart comes up in English.
        select(again, R.id.spinner_language, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity english = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals("Trigger Methods", english.getTitle().toString());
    }

    @Test
    public void aloneOnRootedDeviceStoresSoundFormatAndBrowsedSaveLocation() {
        // Stored before the activity is built so the rooted-only format card shows.
        prefs.edit().putBoolean("PREF_IS_DEV_ROOTED", true).commit();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        new File(pictures, "Trips/Beach").mkdirs();
        Activity activity = settingsAlone();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_format).getVisibility());
        // Sound defaults to on, so one click turns it off. Format row 3 is stored as index 3.
        click(activity, R.id.switch_sound);
        assertFalse(prefs.getBoolean("PREF_PLAY_SOUND", true));
        select(activity, R.id.spinner_format, 3);
        assertEquals(3, prefs.getInt("PREF_IMAGE_FORMAT", 0));

        // The picker opens on the parent of the image folder (Pictures/Screenshots).
        click(activity, R.id.rv_save_loc);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rows are tagged with their File, so findViewWithTag locates the Trips row, and clicking
        // it browses into Trips.
        View trips = dialog.findViewById(R.id.recycler_view).findViewWithTag(new File(pictures, "Trips"));
        assertNotNull(trips);
        trips.performClick();
        idle();
        // Looked up again after browsing, and the list now shows Beach inside Trips.
        View list = dialog.findViewById(R.id.recycler_view);
        assertNotNull(list.findViewWithTag(new File(pictures, "Trips/Beach")));

        // The add button shows a name field. Done creates the folder inside the one being browsed,
        // here Trips, and restores the menu buttons.
        dialog.findViewById(R.id.ib_add_folder).performClick();
        ((EditText) dialog.findViewById(R.id.et_dir_name)).setText("Mountains");
        dialog.findViewById(R.id.ib_done_dir).performClick();
        idle();
        File made = new File(pictures, "Trips/Mountains");
        assertTrue(made.isDirectory());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_menu_buttons).getVisibility());

        // Choosing the new folder saves its absolute path, shows it on the settings screen and
        // closes the picker.
        doneIcon(list, made).performClick();
        idle();
        assertEquals(made.getAbsolutePath(), prefs.getString("PREF_IMAGE_LOC", null));
        assertEquals(made.getAbsolutePath(), text(activity, R.id.tv_loc));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storedValuesShownUnrootedHidesOptionsAndSwitchRestartsRunningService() {
        // Seeded before the build with no rooted flag, so the format and sound cards are hidden
        // and theme 0 shows as Blue.
        prefs.edit().putBoolean("PREF_AUTO_START_ON_BOOT", true).putBoolean("PREF_VIBRATE", false)
                .putInt("PREF_CURRENT_THEME", 0).putBoolean("PREF_SERVICE_ENABLED", true).commit();
        Activity activity = settingsAlone();
        assertEquals(View.GONE, activity.findViewById(R.id.cv_format).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_sound_settings).getVisibility());
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.switch_auto_start)).isChecked());
        assertFalse(((android.widget.Checkable) activity.findViewById(R.id.switch_vibrate)).isChecked());
        assertEquals("Blue", text(activity, R.id.tv_theme));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // With no stored location, the path shown is Pictures/Screenshots.
        assertEquals(new File(pictures, "Screenshots").getAbsolutePath(), text(activity, R.id.tv_loc));

        // With PREF_SERVICE_ENABLED true, changing the toast switch starts
        // ScreenshotDirectoryObserverService.
        click(activity, R.id.switch_toast);
        assertEquals(ScreenshotDirectoryObserverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pickerRefusesExistingFolderNameAndUnwritableChoice() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        new File(pictures, "Trips").mkdirs();
        Activity activity = settingsAlone();
        click(activity, R.id.rv_save_loc);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Trips already exists, so creating it fails with a toast and the name-field row stays
        // open for another try.
        dialog.findViewById(R.id.ib_add_folder).performClick();
        ((EditText) dialog.findViewById(R.id.et_dir_name)).setText("Trips");
        dialog.findViewById(R.id.ib_done_dir).performClick();
        idle();
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_menu_dir).getVisibility());

        // /proc/self cannot be written even by root; browse to /proc and try to choose it.
        File self = new File("/proc/self");
        // The picker opens on the parent of the stored location, /proc/self, and ib_back goes up
        // one level to /proc, where self is listed.
        prefs.edit().putString("PREF_IMAGE_LOC", "/proc/self/fd").commit();
        // Dismissed so that getLatestDialog returns the newly opened picker.
        dialog.dismiss();
        click(activity, R.id.rv_save_loc);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ib_back).performClick();
        idle();
        doneIcon(dialog.findViewById(R.id.recycler_view), self).performClick();
        idle();
        // Choosing an unwritable folder only shows a toast. The stored location stays as it was
        // and the picker stays open.
        assertEquals("Error: No write access", ShadowToast.getTextOfLatestToast());
        assertEquals("/proc/self/fd", prefs.getString("PREF_IMAGE_LOC", null));
        assertTrue(dialog.isShowing());
    }
}
