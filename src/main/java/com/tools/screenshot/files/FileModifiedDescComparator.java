/*
 * Raw Comparator that orders File objects by last-modified time, newest first. The compare
 * override casts both arguments to File and delegates to compareFiles.
 */
package com.tools.screenshot.files;

import java.io.File;
import java.util.Comparator;

final class FileModifiedDescComparator implements Comparator {
    // compares two files based on last modified time, descending
    public int compareFiles(final File sourceFile, final File compareFile) {
        // Comparing compareFile against sourceFile reverses the ascending order, so newer files
        // sort first. A null on either side still yields 0.
        return ((sourceFile == null) || (compareFile == null) ? 0 :
                (compareFile.lastModified() < sourceFile.lastModified() ? -1 :
                        (compareFile.lastModified() == sourceFile.lastModified() ? 0 : 1)));
    }

    @Override
    public int compare(Object left, Object right) {
        return compareFiles((File)left, (File)right);
    }
}
