/*
 * Raw Comparator that orders File objects by last-modified time, oldest first. The compare
 * override casts both arguments to File and delegates to compareFiles.
 */
package com.tools.screenshot.files;

import java.io.File;
import java.util.Comparator;

final class FileModifiedAscComparator implements Comparator {
    // compares two files based on last modified time, ascending
    public int compareFiles(final File sourceFile, final File compareFile) {
        // A null on either side yields 0, so it counts as equal to anything.
        return ((sourceFile == null) || (compareFile == null) ? 0 :
                (sourceFile.lastModified() < compareFile.lastModified() ? -1 :
                        (sourceFile.lastModified() == compareFile.lastModified() ? 0 : 1)));
    }

    @Override
    public int compare(Object left, Object right) {
        return compareFiles((File)left, (File)right);
    }
}
