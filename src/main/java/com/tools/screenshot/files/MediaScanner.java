/*
 * Asks the system media scanner to index a single path as an image, with no completion callback.
 * scanFile also requires the file to exist, and both methods quietly return on null or empty
 * input.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class MediaScanner {
    public static void scanFile(final Context context, final File file) {
        if ((context == null) || (file == null) || (!file.exists())) {
            return;
        }

        scanPath(context, file.getAbsolutePath());
    }

    public static void scanPath(final Context context, final String path) {
        if ((context == null) || (path == null) || (path.isEmpty())) {
            return;
        }

        MediaScannerConnection.scanFile(context, new String[]{ path }, new String[]{ "image/*" }, null);
    }
}
