/*
 * Exercises the home screen's navigation drawer. Each of its seven entries either puts a fragment
 * into the content frame, with a directory argument for image lists, or starts an outside intent
 * while keeping the current fragment. The drawer counts as open when its panel is visible; back
 * opens it when closed and finishes when open, and tap relies on this to open it before each
 * click. Tests also cover the promotion buttons in the drawer, two of which confirm with a dialog
 * first, and check that the chosen entry survives recreation.
 */
package com.tools.screenshot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.tools.screenshot.R;
import com.tools.screenshot.gallery.ImageDirectoriesFragment;
import com.tools.screenshot.gallery.ImageListFragment;
import com.tools.screenshot.gallery.SettingsFragment;
import com.tools.screenshot.gallery.TriggersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** The home screen's drawer, its promotion buttons and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Kept so recreate can rebuild the activity; home must be read from it again afterwards.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void open() {
        // The gallery screens search the storage in tasks; run them in place.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        home = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView drawerList() {
        return (ListView) home.findViewById(R.id.lv_drawer_items);
    }

    private boolean drawerOpen() {
        return home.findViewById(R.id.left_drawer).getVisibility() == View.VISIBLE;
    }

    /** Opens the drawer (back does that) and taps the entry. */
    private void tap(int position) {
        // Back only opens the drawer here; had it already been open, back would finish the
        // activity instead.
        if (!drawerOpen()) {
            home.onBackPressed();
        }
        ListView list = drawerList();
        // The adapter position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        // Every choice must close the drawer again.
        assertFalse(drawerOpen());
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String shownDirectory() {
        // Image list fragments carry their folder path in their arguments under
        // EXTRA_DIRECTORY_PATH.
        return shown().getArguments().getString("EXTRA_DIRECTORY_PATH");
    }

    private File appFolder(String name) {
        return new File(Environment.getExternalStorageDirectory(), "CaptureScreenshot/" + name);
    }

    @Test
    public void eachEntryShowsItsScreen() {
        assertEquals(7, drawerList().getAdapter().getCount());
        // Before any tap, the triggers screen shows with its own title.
        assertTrue(shown() instanceof TriggersFragment);
        assertEquals(home.getString(R.string.trigger_methods), home.getTitle().toString());

        tap(1);
        assertTrue(shown() instanceof ImageDirectoriesFragment);
        assertEquals(home.getString(R.string.all_images), home.getTitle().toString());

        tap(2);
        assertTrue(shown() instanceof ImageListFragment);
        // Entry 2 lists the Screenshots folder in the public Pictures directory; entries 3 and 4
        // list the app's Cropped and Edited folders.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Screenshots").getAbsolutePath(), shownDirectory());

        tap(3);
        assertEquals(appFolder("Cropped").getAbsolutePath(), shownDirectory());

        tap(4);
        assertEquals(appFolder("Edited").getAbsolutePath(), shownDirectory());

        tap(5);
        assertTrue(shown() instanceof SettingsFragment);

        Fragment settings = shown();
        tap(6);
        // Entry 6 starts a store view intent and leaves the settings fragment in place, which is
        // checked by identity.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.tools.screenshot_pro", store.getDataString());
        assertSame(settings, shown());
    }

    @Test
    public void chosenEntrySurvivesRecreation() {
        tap(5);
        // Recreation must restore both the settings fragment and the adapter's selected position
        // of 5.
        controller.recreate();
        idle();
        home = controller.get();

        assertTrue(shown() instanceof SettingsFragment);
        assertEquals(5, ((DrawerAdapter) drawerList().getAdapter()).getSelectedPosition());
    }

    @Test
    public void promotionButtonsStartTheirIntentsAndDialogs() {
        // Opens the drawer, which holds the promotion buttons.
        home.onBackPressed();

        home.findViewById(R.id.iv_facebook).performClick();
        // The share buttons start view intents at once. getNextStartedActivity removes each intent
        // from the queue, so every check sees only the latest one.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/sharer/"));
        home.findViewById(R.id.iv_twitter).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://twitter.com/intent/tweet"));
        home.findViewById(R.id.iv_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());

        home.findViewById(R.id.iv_rate).performClick();
        // Rate and feedback first show a dialog whose message is the label plus a question mark;
        // nothing starts until it is confirmed.
        answerYes(home.getString(R.string.rate_5_stars) + "?");
        assertEquals("market://details?id=com.tools.screenshot",
                shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.iv_feedback).performClick();
        answerYes(home.getString(R.string.send_feedback) + "?");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(home).getNextStartedActivity().getAction());
    }

    private void answerYes(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // This null check proves that nothing started before the confirmation.
        assertNull(shadowOf(home).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void backOpensDrawerThenLeaves() {
        assertFalse(drawerOpen());
        home.onBackPressed();
        assertTrue(drawerOpen());
        assertFalse(home.isFinishing());
        idle(); // laid out: the entries above the promotion row, whose icons show
        assertEquals(7, drawerList().getChildCount());
        assertTrue(home.findViewById(R.id.iv_feedback).getWidth() > 0);

        // A second back, with the drawer open, finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
