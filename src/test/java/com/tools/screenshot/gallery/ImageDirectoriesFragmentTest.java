/*
 * Drives the app's home screen through Robolectric to check the image-folder grid. setUp writes
 * real PNGs into two folders on the emulated external storage, marks one as a favourite and opens
 * the grid. Each test then clicks tiles and menu items and reads back labels, titles, started
 * intents and files on disk. The static helpers below are also imported by the other gallery
 * tests, so they share synchronous AsyncTasks, draining of the main looper and flattening of grid
 * rows. A grid must be on screen before labels or tile are called.
 */
package com.tools.screenshot.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.HomeActivity;
import com.tools.screenshot.activities.MultipleImagesActivity;
import com.tools.screenshot.database.FavoritesDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/** The "All Images" drawer entry shows every image folder plus Favorites as a grid. */
@RunWith(RobolectricTestRunner.class)
public class ImageDirectoriesFragmentTest {
    private File root;
    private File camera;
    private File pictures;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        pictures = new File(root, "Pictures");
        camera = new File(root, "DCIM/Camera");
        // Both Pictures images are 8 px and use the same seed, so their files are byte-identical.
        // The 64 px Camera image is much larger, which the size sort relies on.
        File a = png(pictures, "a.png", 8);
        png(pictures, "b.png", 8);
        png(camera, "c.png", 64);
        // Marking a.png as a favourite produces the Favorites(1) tile, while a.png is still
        // counted in Pictures(2).
        new FavoritesDatabase(RuntimeEnvironment.getApplication())
                .toggleFavorites(Collections.singletonList(a.getAbsolutePath()));
        home = openAllImages();
    }

    @Test
    public void showsFoldersAndFavoritesAndTapOpensFolder() {
        // Compared as sets because the grid's order follows the current sort, which this test
        // leaves at its default.
        assertEquals(new HashSet<>(Arrays.asList("Pictures(2)", "Camera(1)", "Favorites(1)")),
                new HashSet<>(labels(home)));
        assertEquals(home.getString(R.string.all_images), home.getTitle().toString());

        // Tapping the image area opens the folder. That activity is started for a result, so it is
        // read with getNextStartedActivityForResult.
        tile(home, "Camera(1)").findViewById(R.id.rv_image).performClick();
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MultipleImagesActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(camera.getAbsolutePath(), started.intent.getStringExtra("EXTRA_DIRECTORY_PATH"));
    }

    @Test
    public void longPressSelectsThenShareSelectAllAndDelete() throws Exception {
        // A long press on the tile's is view starts selection mode with only this tile checked.
        tile(home, "Pictures(2)").findViewById(R.id.is).performLongClick();
        assertEquals(View.VISIBLE, tile(home, "Pictures(2)").findViewById(R.id.fl_checked).getVisibility());
        assertEquals(View.GONE, tile(home, "Camera(1)").findViewById(R.id.fl_checked).getVisibility());
        assertEquals("1 " + home.getString(R.string.selected), home.getTitle().toString());

        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the real
        // ACTION_SEND_MULTIPLE intent is read from there.
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        HashSet<String> shared = new HashSet<>();
        for (Uri uri : share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) shared.add(opened(uri));
        // Selecting a folder shares each image inside it, here both Pictures files, not the folder
        // itself.
        assertEquals(new HashSet<>(Arrays.asList(pictures + "/a.png", pictures + "/b.png")), shared);

        // Select all counts every tile, Favorites included, which gives 3.
        shadowOf(home).clickMenuItem(R.id.action_select_all);
        assertEquals("3 " + home.getString(R.string.selected), home.getTitle().toString());
        shadowOf(home).clickMenuItem(R.id.action_select_all); // all selected: deselects all
        // After the deselect, only Camera is selected, so the delete below must leave Pictures
        // untouched.
        tile(home, "Camera(1)").findViewById(R.id.is).performLongClick();

        shadowOf(home).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drained so any result the deletion posts reaches the grid before the checks.
        idle();
        assertFalse(new File(camera, "c.png").exists());
        assertTrue(new File(pictures, "a.png").exists());
        // The Camera tile disappears once its only image is gone, and Pictures keeps both files.
        assertEquals(new HashSet<>(Arrays.asList("Pictures(2)", "Favorites(1)")), new HashSet<>(labels(home)));
    }

    @Test
    public void sortsBySizeAndRefreshFindsNewFolder() throws Exception {
        // Row 3 is size descending. Camera's single 64 px PNG outweighs the two 8 px Pictures
        // files, which together outweigh the single 8 px favourite.
        sort(home, 3); // size, descending
        assertEquals(Arrays.asList("Camera(1)", "Pictures(2)", "Favorites(1)"), labels(home));

        // The file holds PNG data under a .JPG name, and the new folder must appear after refresh
        // with a count of 1.
        png(new File(root, "DCIM/100CANON"), "IMG_0001.JPG", 8); // a camera's upper-case name
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        idle();
        assertEquals(new HashSet<>(Arrays.asList("Pictures(2)", "Camera(1)", "Favorites(1)", "100CANON(1)")),
                new HashSet<>(labels(home)));
    }

    /** Home, then its "All Images" drawer entry, with the app's tasks run in line. */
    static HomeActivity openAllImages() {
        // Makes every AsyncTask run its background work on the calling thread, so loading finishes
        // during setup() and idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView drawer = home.findViewById(R.id.lv_drawer_items);
        drawer.performItemClick(null, 1, 1); // entry 1: All Images
        idle();
        return home;
    }

    /** Opens the sort dialog, taps the row (name, size, date; each ascending then descending), OK. */
    static void sort(Activity activity, int row) {
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // items() returns rows in order, so row is the zero-based index among the six sort
        // choices. The click goes to that row's ll_sort_item.
        items((ViewGroup) shadowOf(dialog).getView()).get(row).findViewById(R.id.ll_sort_item).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Labels come back in child order, row by row, so list equality checks the displayed sort
     * order.
     */
    static List<String> labels(Activity activity) {
        List<String> labels = new ArrayList<>();
        for (View item : items(activity.findViewById(R.id.recycler_view))) {
            labels.add(((TextView) item.findViewById(R.id.tv_info)).getText().toString());
        }
        return labels;
    }

    /**
     * Returns the first tile whose label matches. If none matches, it throws with the current
     * labels so the failure message shows what the grid holds.
     */
    static View tile(Activity activity, String label) {
        for (View item : items(activity.findViewById(R.id.recycler_view))) {
            if (((TextView) item.findViewById(R.id.tv_info)).getText().toString().equals(label)) return item;
        }
        throw new AssertionError("no tile " + label + " in " + labels(activity));
    }

    /** The item views of the stand-in RecyclerView, which lays them out in rows. */
    static List<View> items(ViewGroup recycler) {
        // Each child of the recycler is a row group and each child of a row is one tile.
        // Flattening keeps row order, then position order within a row.
        List<View> items = new ArrayList<>();
        for (int r = 0; r < recycler.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) recycler.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) items.add(row.getChildAt(k));
        }
        return items;
    }

    /** A real PNG of random pixels, so its size grows with its side. */
    static File png(File dir, String name, int side) throws Exception {
        // mkdirs also creates missing parents, such as DCIM for DCIM/Camera, and does nothing if
        // the folder already exists.
        dir.mkdirs();
        // Seeding with side makes images of equal side identical byte for byte. ORing in
        // 0xff000000 forces full opacity, so every pixel is a random colour that PNG cannot
        // compress well.
        Random random = new Random(side);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < side; x++)
            for (int y = 0; y < side; y++) bitmap.setPixel(x, y, 0xff000000 | random.nextInt());
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The path of a shared file:// URI, after a ContentResolver has read from it. */
    static String opened(Uri uri) throws Exception {
        assertEquals("file", uri.getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertTrue(in.read() >= 0);
        }
        return uri.getPath();
    }

    static void idle() {
        // Runs every task already due on the paused main looper, including tasks those tasks post,
        // without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
