/*
 * Raw Comparator that orders File objects alphabetically by name, ascending. The compare override
 * casts both arguments to File and delegates to compareFiles.
 */
package com.tools.screenshot.files;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

final class FileNameAscComparator implements Comparator {
    // compares two files based on name, ascending
    public int compareFiles(final File sourceFile, final File compareFile) {
        // Both names are lowercased in the default locale first, so "b.png" sorts before "C.png".
        // A null on either side yields 0.
        return ((sourceFile == null) || (compareFile == null) ? 0 :
                sourceFile.getName().toLowerCase(Locale.getDefault()).compareTo(
                        compareFile.getName().toLowerCase(Locale.getDefault())));
    }

    @Override
    public int compare(Object left, Object right) {
        return compareFiles((File)left, (File)right);
    }
}
