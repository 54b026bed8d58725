/*
 * Raw Comparator that orders File objects by byte length, largest first, by subtracting the source
 * length from the compared length. A null on either side yields 0.
 */
package com.tools.screenshot.files;

import java.io.File;
import java.util.Comparator;

final class FileSizeDescComparator implements Comparator {
    // compares two files based on size, descending
    public int compareFiles(final File sourceFile, final File compareFile) {
        return ((sourceFile == null) || (compareFile == null) ? 0 : (int)(compareFile.length() - sourceFile.length()));
    }

    @Override
    public int compare(Object left, Object right) {
        return compareFiles((File)left, (File)right);
    }
}
