/*
 * A plain JUnit test, with no Robolectric runner, of the six comparators FileUtils exposes and
 * ScreenshotHelper's date comparator. Files are written into a TemporaryFolder with chosen sizes
 * and modification times. For each check a copy of the list is sorted through FileUtils.sortFiles,
 * so the input order b, A, c is the same every time.
 */
package com.tools.screenshot.files;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The file comparators the image list sorts with (FileUtils' six and the newest-first default). */
public class FileComparatorsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void sortByNameSizeAndDate() throws Exception {
        // The values give each key its own order: by name A, b, c; by size A, c, b; by time c, b,
        // A.
        File b = file("b.png", 300, 2000);
        File a = file("A.png", 100, 3000);
        File c = file("c.png", 200, 1000);
        List<File> files = Arrays.asList(b, a, c);

        assertEquals(Arrays.asList(a, b, c), sorted(files, FileUtils.nameAscComparator)); // case ignored
        assertEquals(Arrays.asList(c, b, a), sorted(files, FileUtils.nameDescComparator));
        assertEquals(Arrays.asList(a, c, b), sorted(files, FileUtils.sizeAscComparator));
        assertEquals(Arrays.asList(b, c, a), sorted(files, FileUtils.sizeDescComparator));
        assertEquals(Arrays.asList(c, b, a), sorted(files, FileUtils.modifiedAscComparator));
        assertEquals(Arrays.asList(a, b, c), sorted(files, FileUtils.modifiedDescComparator));
        // The default date comparator puts the newest first, the same as modifiedDescComparator.
        assertEquals(Arrays.asList(a, b, c), sorted(files, ScreenshotHelper.getFileDateComparator()));
    }

    @Test
    public void tiesAndNullsCompareEqual() throws Exception {
        // x and y tie on every key: same size, same time, and names that differ only in case.
        File x = file("x.png", 100, 5000);
        File y = file("X.PNG", 100, 5000);
        for (Comparator comparator : Arrays.asList(FileUtils.nameAscComparator, FileUtils.nameDescComparator,
                FileUtils.sizeAscComparator, FileUtils.sizeDescComparator, FileUtils.modifiedAscComparator,
                FileUtils.modifiedDescComparator, ScreenshotHelper.getFileDateComparator())) {
            assertEquals(0, comparator.compare(x, y));
            // A null on either side compares as 0 under every comparator in the list.
            assertEquals(0, comparator.compare(null, x));
            assertEquals(0, comparator.compare(x, null));
        }
    }

    /**
     * Sorts a copy, so the caller's list keeps its order for the next assertion.
     */
    private static List<File> sorted(List<File> files, Comparator comparator) {
        List<File> copy = new ArrayList<>(files);
        FileUtils.sortFiles(copy, comparator);
        return copy;
    }

    /**
     * Each file gets its own new folder, so x.png and X.PNG can both exist even on a
     * case-insensitive file system.
     */
    private File file(String name, int size, long modifiedSeconds) throws Exception {
        File file = new File(temp.newFolder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // setLastModified takes milliseconds. Using whole seconds keeps the times exact on file
        // systems that store only seconds.
        file.setLastModified(modifiedSeconds * 1000);
        return file;
    }
}
