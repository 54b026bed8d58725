/*
 * Receives the success flag of a file operation, optionally along with the resulting file.
 */
package com.tools.screenshot.files;

import java.io.File;

public interface FileOperationCallback {
    void onComplete(final boolean result);

    void onComplete(final boolean result, final File file);
}
