/*
 * Opens MultipleImagesActivity directly with a folder path or the Favorites label, as a grid tile
 * would, and checks the image list it shows. The tests cover ordering, favourite hearts, taps,
 * sorting, selection, sharing, deletion and refresh. setUp writes three PNGs of different sizes
 * and rising modification times plus an empty text file, and favourites a.png, before each test
 * calls open. The grid helpers are shared from ImageDirectoriesFragmentTest.
 */
package com.tools.screenshot.gallery;

import static com.tools.screenshot.gallery.ImageDirectoriesFragmentTest.idle;
import static com.tools.screenshot.gallery.ImageDirectoriesFragmentTest.labels;
import static com.tools.screenshot.gallery.ImageDirectoriesFragmentTest.opened;
import static com.tools.screenshot.gallery.ImageDirectoriesFragmentTest.png;
import static com.tools.screenshot.gallery.ImageDirectoriesFragmentTest.sort;
import static com.tools.screenshot.gallery.ImageDirectoriesFragmentTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.MultipleImagesActivity;
import com.tools.screenshot.activities.SingleImageActivity;
import com.tools.screenshot.database.FavoritesDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** A folder's images (or the favourites) in MultipleImagesActivity, as a grid tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImageListFragmentTest {
    private File folder;
    private MultipleImagesActivity activity;

    @Before
    public void setUp() throws Exception {
        // Needed here because this class never calls openAllImages; it makes the list's AsyncTask
        // work run inline during setup and refresh.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        // Times rise b, a, c, so newest first gives c, a, b. Sides of 40, 20 and 8 make a largest
        // and b smallest, so size descending gives a, c, b.
        png(folder, "b.png", 8).setLastModified(1_000_000_000_000L);
        File a = png(folder, "a.png", 40);
        a.setLastModified(1_100_000_000_000L);
        png(folder, "c.png", 20).setLastModified(1_200_000_000_000L);
        // An empty non-image file. None of the expected lists contain notes.txt, so it must be
        // left out of the listing.
        new FileOutputStream(new File(folder, "notes.txt")).close();
        new FavoritesDatabase(RuntimeEnvironment.getApplication())
                .toggleFavorites(Collections.singletonList(a.getAbsolutePath()));
    }

    @Test
    public void listsImagesWithFavoriteMarksAndTapOpensOne() {
        open(folder.getAbsolutePath());
        assertEquals("Screenshots", activity.getTitle().toString());
        assertEquals(Arrays.asList("c.png", "a.png", "b.png"), labels(activity)); // newest first
        // a.png was favourited in setUp, so its heart is filled, while c.png shows the outline.
        assertEquals(R.drawable.ic_action_favorite, heart("a.png"));
        assertEquals(R.drawable.ic_action_favorite_outline, heart("c.png"));

        // Outside selection mode, a tap on the image opens SingleImageActivity with the file's
        // absolute path.
        tile(activity, "b.png").findViewById(R.id.rv_image).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(folder, "b.png").getAbsolutePath(), started.getStringExtra("EXTRA_IMAGE_PATH"));
    }

    @Test
    public void favoritesGroupListsOnlyFavorites() {
        // Passing the localised Favorites label in place of a path selects the favourites group,
        // where only a.png qualifies.
        open(RuntimeEnvironment.getApplication().getString(R.string.favorites));
        assertEquals(Collections.singletonList("a.png"), labels(activity));
        assertEquals(R.drawable.ic_action_favorite, heart("a.png"));
    }

    @Test
    public void sortSelectShareDeleteAndRefresh() throws Exception {
        open(folder.getAbsolutePath());
        sort(activity, 3); // size, descending
        assertEquals(Arrays.asList("a.png", "c.png", "b.png"), labels(activity));
        sort(activity, 0); // name, ascending
        // Name ascending applied after size descending shows that a later sort fully replaces the
        // earlier one.
        assertEquals(Arrays.asList("a.png", "b.png", "c.png"), labels(activity));

        // The long press enters selection mode with b.png checked.
        tile(activity, "b.png").findViewById(R.id.is).performLongClick();
        assertEquals(View.VISIBLE, tile(activity, "b.png").findViewById(R.id.fl_checked).getVisibility());
        tile(activity, "c.png").findViewById(R.id.rv_image).performClick(); // while selecting, a tap selects
        assertEquals("2 " + activity.getString(R.string.selected), activity.getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        HashSet<String> shared = new HashSet<>();
        for (Uri uri : share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) shared.add(opened(uri));
        assertEquals(new HashSet<>(Arrays.asList(folder + "/b.png", folder + "/c.png")), shared);

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(folder, "b.png").exists());
        assertFalse(new File(folder, "c.png").exists());
        // Deleted tiles vanish without a refresh, leaving only a.png.
        assertEquals(Collections.singletonList("a.png"), labels(activity));

        png(folder, "d.png", 8);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        idle();
        // d.png is the newest file, so the order a, d shows the name-ascending sort survives the
        // refresh rather than falling back to newest first.
        assertEquals(Arrays.asList("a.png", "d.png"), labels(activity));
    }

    /**
     * Must run before labels, tile or heart, which all read activity. setup() drives the activity
     * through create, start and resume, and idle lets the load finish.
     */
    private void open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleImagesActivity.class)
                .putExtra("EXTRA_DIRECTORY_PATH", path);
        activity = Robolectric.buildActivity(MultipleImagesActivity.class, intent).setup().get();
        idle();
    }

    private int heart(String label) {
        ImageView icon = tile(activity, label).findViewById(R.id.iv_favorite);
        // The shadow records which drawable resource built the icon, which tells a filled heart
        // from an outline one.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
