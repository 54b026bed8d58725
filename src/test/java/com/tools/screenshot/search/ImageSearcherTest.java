/*
 * Builds a file tree under the cache directory, stores two favourites, and runs ImageSearcher over
 * the tree to check which folders come back and how many images each holds. Results become a
 * sorted map from folder name to image count, so their order doesn't matter. The database cleanup
 * of a missing favourite happens on another thread, so the test polls before reading it.
 */
package com.tools.screenshot.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tools.screenshot.database.FavoritesDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/** ImageSearcher: walks every folder under the root, skipping hidden ones, and adds the favourites. */
@RunWith(RobolectricTestRunner.class)
public class ImageSearcherTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void findsEveryFolderWithImagesAndTheExistingFavorites() throws Exception {
        // The tree covers images at the root and deep down, a folder with only text, a hidden
        // folder, a hidden file, and the webp and jpeg extensions.
        File root = new File(context.getCacheDir(), "storage");
        touch(root, "top.png");
        File a = touch(root, "A/a.png");
        touch(root, "A/sub/deep/b.jpg");
        // B holds no image, so it is absent from the result.
        touch(root, "B/notes.txt");
        touch(root, ".hidden/h.png");
        // A dot-named file isn't counted, so C yields no group.
        touch(root, "C/.x.png");
        // d.webp and e.jpeg both count, giving D two images.
        touch(root, "D/d.webp");
        touch(root, "D/e.jpeg");
        FavoritesDatabase db = new FavoritesDatabase(context);
        String gone = new File(root, "gone.png").getPath();
        // Both paths become favourites, but gone.png is never created, so only a.png exists on
        // disk.
        db.toggleFavorites(Arrays.asList(a.getPath(), gone));

        TreeMap<String, Integer> found = found(new ImageSearcher(context, root).search(context, true));
        TreeMap<String, Integer> expected = new TreeMap<>();
        expected.put(root.getPath(), 1);
        expected.put(root.getPath() + "/A", 1);
        expected.put(root.getPath() + "/A/sub/deep", 1);
        expected.put(root.getPath() + "/D", 2);
        // The favourites group counts only a.png, the favourite whose file exists.
        expected.put("Favorites", 1);
        assertEquals(expected, found);

        // The favourite whose file is gone is dropped from the database (on its own thread).
        for (int i = 0; i < 50 && db.getAllPaths().length > 1; i++) Thread.sleep(100);
        // Up to 50 waits of 100 ms for the cleanup to drop the missing path.
        assertArrayEquals(new String[]{a.getPath()}, db.getAllPaths());

        expected.remove("Favorites");
        // With false the favourites group is left out; the folder groups are the same.
        assertEquals(expected, found(new ImageSearcher(context, root).search(context, false)));
        // A null context gives null instead of a list.
        assertNull(new ImageSearcher(context, root).search(null, true));
    }

    /**
     * Every group is cast to ImageDirectory and keyed by its name, so two groups with one name
     * would collapse into one entry.
     */
    private static TreeMap<String, Integer> found(List<?> groups) {
        TreeMap<String, Integer> found = new TreeMap<>();
        for (Object group : groups) {
            ImageDirectory directory = (ImageDirectory) group;
            found.put(directory.getName(), directory.getImages().length);
        }
        return found;
    }

    /**
     * Creates an empty file along with its parent folders; only the name matters to the search.
     */
    private static File touch(File root, String path) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }
}
