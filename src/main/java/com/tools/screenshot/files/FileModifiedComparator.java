/*
 * Orders files newest first by last-modified time: a file modified at 2000 ms sorts before one
 * modified at 1000 ms because compare returns -1.
 */
package com.tools.screenshot.files;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
    FileModifiedComparator() {
    }

    public int compareModifiedTimes(File left, File right) {
        // A null on either side counts as equal.
        if (left == null || right == null) {
            return 0;
        }
        if (left.lastModified() > right.lastModified()) {
            return -1;
        }
        if (left.lastModified() < right.lastModified()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareModifiedTimes((File)left, (File)right);
    }
}
