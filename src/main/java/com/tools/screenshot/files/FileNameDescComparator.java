/*
 * Raw Comparator that orders File objects by name in reverse alphabetical order. The compare
 * override casts both arguments to File and delegates to compareFiles.
 */
package com.tools.screenshot.files;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

final class FileNameDescComparator implements Comparator {
    // compares two files based on name, descending
    public int compareFiles(final File sourceFile, final File compareFile) {
        // Comparing compareFile's lowercased name against sourceFile's reverses the order, so
        // "C.png" sorts before "b.png". A null on either side yields 0.
        return ((sourceFile == null) || (compareFile == null) ? 0 :
                compareFile.getName().toLowerCase(Locale.getDefault()).compareTo(
                        sourceFile.getName().toLowerCase(Locale.getDefault())));
    }

    @Override
    public int compare(Object left, Object right) {
        return compareFiles((File)left, (File)right);
    }
}
