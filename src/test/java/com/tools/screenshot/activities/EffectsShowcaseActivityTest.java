/*
 * Opens the effects screen the way a user does: from a single-image screen on a 20×20 red PNG,
 * through its effects button. It checks the drawer of effects, the shown result, saving and
 * leaving. pick finds a drawer row by its title and clicks it, shownPixel samples the centre of
 * the displayed bitmap, and clickMenu runs a toolbar action and then drains the main looper.
 */
package com.tools.screenshot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toolbar;

import com.tools.screenshot.R;
import com.tools.screenshot.TestImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** The effects screen, opened by the single-image screen's effects button. */
@RunWith(RobolectricTestRunner.class)
public class EffectsShowcaseActivityTest {
    private EffectsShowcaseActivity activity;

    @Before
    public void setUp() throws Exception {
        // Background effect work runs inline, so one idle after each click is enough for the
        // result to show.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File image = new File(Environment.getExternalStorageDirectory(), "red.png");
        TestImages.writePng(image, 20, 20, Color.RED);
        Intent show = new Intent(RuntimeEnvironment.getApplication(), SingleImageActivity.class)
                .putExtra("EXTRA_IMAGE_PATH", image.getAbsolutePath());
        SingleImageActivity single = Robolectric.buildActivity(SingleImageActivity.class, show).setup().get();
        idle();
        single.findViewById(R.id.rv_fab_effects).performClick();
        Intent intent = shadowOf(single).getNextStartedActivity();
        activity = Robolectric.buildActivity(EffectsShowcaseActivity.class, intent).setup().get();
        idle();
    }

    @Test
    public void effectsAreComputedShownAndSavedIntoEdited() throws Exception {
        ListView drawer = activity.findViewById(R.id.lv_drawer_items);
        assertEquals(17, drawer.getAdapter().getCount());

        pick(drawer, activity.getString(R.string.effect_grayscale));
        int grey = shownPixel();
        // Grey here means equal channels strictly between 0 and 255. A conversion that took only
        // red would give 255, and one that took only green or blue would give 0.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertTrue(Color.red(grey) > 0 && Color.red(grey) < 255);

        // Each effect runs on the original image: invert of red is cyan, not inverted grey.
        pick(drawer, activity.getString(R.string.effect_invert));
        // Red (255, 0, 0) inverts to (0, 255, 255), which is Color.CYAN.
        assertEquals(Color.CYAN, shownPixel());

        // Done writes the current result as the only file in the Edited folder and then finishes.
        clickMenu(R.id.action_done);
        File edited = new File(Environment.getExternalStorageDirectory(), "CaptureScreenshot/Edited");
        File[] saved = edited.listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        Bitmap written = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(Color.CYAN, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndCancelLeaves() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Negative keeps the screen open; positive, after a second back press, finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        // A new instance is built from the same intent, since the first one is already finishing.
        EffectsShowcaseActivity other = Robolectric.buildActivity(EffectsShowcaseActivity.class,
                activity.getIntent()).setup().get();
        idle();
        // Cancel finishes at once, with no confirmation dialog and no idle needed.
        assertTrue(((Toolbar) other.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_cancel, 0));
        assertTrue(other.isFinishing());
    }

    private void pick(ListView drawer, String name) {
        // Rows are matched on DrawerItem titles. A row view is built from the adapter and passed
        // to performItemClick together with the adapter's id for that position.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (name.equals(((DrawerItem) drawer.getAdapter().getItem(i)).getTitle())) {
                View row = drawer.getAdapter().getView(i, null, drawer);
                drawer.performItemClick(row, i, drawer.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        // No match fails the test rather than silently doing nothing.
        throw new AssertionError("no drawer entry " + name);
    }

    private int shownPixel() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_effect)).getDrawable()).getBitmap();
        // On the 20×20 image this samples pixel (10, 10).
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private void clickMenu(int id) {
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
