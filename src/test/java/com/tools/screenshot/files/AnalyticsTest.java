/*
 * Drives screens of the app and checks the hits they send to the application's APP_TRACKER. setUp
 * makes paused AsyncTasks run on the calling thread, so background work finishes inside the test.
 * Each test builds a real activity, acts on it and idles the main looper. hit then searches the
 * tracker's recorded hits for one that matches the expected name and value pairs.
 */
package com.tools.screenshot.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;

import com.google.android.gms.analytics.Tracker;
import com.tools.screenshot.CaptureScreenshotApplication;
import com.tools.screenshot.R;
import com.tools.screenshot.TestImages;
import com.tools.screenshot.TrackerType;
import com.tools.screenshot.activities.CropActivity;
import com.tools.screenshot.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Map;

/** What the app's own paths send to the analytics tracker. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Taken from the same application the screens use, so the hits they send appear in its hits
     * list.
     */
    private Tracker tracker;

    @Before
    public void setUp() {
        // AsyncTask background work runs directly on the calling thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tracker = ((CaptureScreenshotApplication) RuntimeEnvironment.getApplication())
                .getTracker(TrackerType.APP_TRACKER);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first hit sent with these fields, or a failure. */
    private Map<String, String> hit(String... fields) {
        for (Map<String, String> hit : tracker.hits) {
            boolean match = true;
            // fields must alternate key and value, so k steps by two. match stays true only if
            // every pair is present with exactly that value.
            for (int k = 0; k < fields.length; k += 2) {
                // Calling equals on the expected value gives false rather than an exception when
                // the hit lacks the key.
                match &= fields[k + 1].equals(hit.get(fields[k]));
            }
            if (match) {
                return hit;
            }
        }
        throw new AssertionError("no hit with " + String.join(" ", fields) + " in " + tracker.hits);
    }

    @Test
    public void homeSendsScreenNameAndDrawerTiming() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The Home screen view hit has &t set to screenview and &cd set to Home, and its &tid must
        // equal the configured tracker id.
        assertEquals("UA-00000000-5", hit("&t", "screenview", "&cd", "Home").get("&tid"));

        ListView list = (ListView) home.findViewById(R.id.lv_drawer_items);
        // Clicks drawer row 1. Its event action must be the all_images string.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        hit("&t", "event", "&ec", "Home", "&ea", home.getString(R.string.all_images));
    }

    @Test
    public void cropSendsEventAndSaveFailureSendsException() throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "shot.png");
        TestImages.writePng(image, 40, 30, Color.RED);
        // A file where the Cropped folder should be: the save cannot write there.
        File cropped = FileUtils.getDirectory(RuntimeEnvironment.getApplication(), "Cropped");
        // Turns the Cropped folder into an empty file. The && skips createNewFile if the delete
        // fails, and the assert stops the test there.
        assertTrue(cropped.delete() && cropped.createNewFile());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("EXTRA_IMAGE_PATH", image.getAbsolutePath());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        idle();
        hit("&t", "screenview", "&cd", "Crop Image");

        // The crop screen's menu is on its Toolbar, so items are looked up there and passed
        // straight to onOptionsItemSelected.
        Menu menu = ((Toolbar) crop.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_grid_lines));
        crop.onOptionsItemSelected(menu.findItem(R.id.action_grid_lines));
        // After this single selection, the grid-lines event carries false as its label.
        hit("&t", "event", "&ec", "CropImage", "&ea", crop.getString(R.string.grid_lines), "&el", "false");

        // Done tries to save into Cropped, which is now a plain file. The failure arrives as an
        // exception hit with &exf set to 1 and a description naming saveImage and
        // FileNotFoundException.
        crop.onOptionsItemSelected(menu.findItem(R.id.action_done));
        idle();
        String description = hit("&t", "exception", "&exf", "1").get("&exd");
        assertTrue(description, description.startsWith("saveImage failed with: java.io.FileNotFoundException"));
    }
}
