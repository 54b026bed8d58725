/*
 * Feeds four made-up groups into the All Images fragment, applies each sort option through
 * applySort, and reads back the adapter's order after each one. The expected lists pin down four
 * rules: names compare without regard to case, size is the total bytes of a group's files, and
 * date is the group's newest file. Equal keys keep their prior relative order in both directions,
 * and an unknown label leaves the order unchanged.
 */
package com.tools.screenshot.gallery;

import static com.tools.screenshot.gallery.ImageDirectoriesFragmentTest.idle;
import static com.tools.screenshot.gallery.ImageDirectoriesFragmentTest.openAllImages;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.tools.screenshot.R;
import com.tools.screenshot.dialogs.SortOption;
import com.tools.screenshot.search.ImageDirectory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/** SortTask: the All Images groups by name, total size or newest file, both ways; ties all kept. */
@RunWith(RobolectricTestRunner.class)
public class SortTaskTest {
    private ImageDirectoriesFragment fragment;

    @Test
    public void sortsGroupsByNameSizeAndDateKeepingTies() throws Exception {
        fragment = (ImageDirectoriesFragment) openAllImages().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        LinkedList<ImageDirectory> groups = new LinkedList<>();
        groups.add(group("docs", 3000, 100, 50)); // 150 bytes
        groups.add(group("camera", 1000, 300));
        groups.add(group("Favorites", 2000, 20));
        groups.add(group("apps", 3000, 150)); // same size and date as docs
        // The test expects only these four groups afterwards, in insertion order until a sort is
        // applied.
        fragment.showDirectories(groups);

        // Worked keys: sizes are Favorites 20, docs 150, apps 150 and camera 300, and newest times
        // are camera 1000, Favorites 2000, and docs and apps 3000. Favorites sorting after the
        // lowercase names shows that the name comparison ignores case.
        assertEquals(Arrays.asList("apps", "camera", "docs", "Favorites"), sort(true, R.string.name));
        assertEquals(Arrays.asList("Favorites", "docs", "camera", "apps"), sort(false, R.string.name));
        // docs stays before apps in both size directions, so descending is not a plain reversal of
        // ascending.
        assertEquals(Arrays.asList("Favorites", "docs", "apps", "camera"), sort(true, R.string.size));
        assertEquals(Arrays.asList("camera", "docs", "apps", "Favorites"), sort(false, R.string.size));
        assertEquals(Arrays.asList("camera", "Favorites", "docs", "apps"), sort(true, R.string.last_modified));
        assertEquals(Arrays.asList("docs", "apps", "Favorites", "camera"), sort(false, R.string.last_modified));
        fragment.applySort(new SortOption(R.drawable.ic_ascending, "colour")); // no such key: no change
        idle();
        assertEquals(Arrays.asList("docs", "apps", "Favorites", "camera"), names());
    }

    /**
     * The option is matched by its label text, and its icon picks the direction.
     */
    private List<String> sort(boolean ascending, int label) {
        int icon = ascending ? R.drawable.ic_ascending : R.drawable.ic_descending;
        fragment.applySort(new SortOption(icon, fragment.getString(label)));
        idle();
        return names();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object group : fragment.getDirectoryAdapter().images) {
            // Reduces a directory path to its last segment. Favorites has no path and stays as it
            // is.
            names.add(new File(((ImageDirectory) group).getName()).getName());
        }
        return names;
    }

    /** A group named like a folder under storage ("Favorites" as is), its files newest first. */
    private static ImageDirectory group(String name, long newest, int... sizes) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        File[] files = new File[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            files[i] = new File(dir, i + ".png");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                // Zero-filled bytes make each file's size exactly the given number, unlike a
                // compressed PNG.
                out.write(new byte[sizes[i]]);
            }
            // Each later file is 500 ms older, so file 0 carries the group's newest time.
            files[i].setLastModified(newest - i * 500);
        }
        return new ImageDirectory(name.equals("Favorites") ? name : dir.getPath(), files);
    }
}
