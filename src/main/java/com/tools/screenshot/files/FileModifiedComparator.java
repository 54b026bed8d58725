package com.tools.screenshot.files;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts newest first. A null on either side compares equal to anything.
 */
final class FileModifiedComparator implements Comparator {
    FileModifiedComparator() {
    }

    public int compareModifiedTimes(File file, File file2) {
        if (file == null || file2 == null) {
            return 0;
        }
        if (file.lastModified() > file2.lastModified()) {
            return -1;
        }
        if (file.lastModified() < file2.lastModified()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object left, Object right) {
        // Elements that are not File throw ClassCastException.
        return compareModifiedTimes((File)left, (File)right);
    }
}
