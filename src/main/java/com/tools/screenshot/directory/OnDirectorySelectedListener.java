/*
 * Callback that receives the absolute path of the directory the user confirmed.
 */
package com.tools.screenshot.directory;

public interface OnDirectorySelectedListener {
    void onDirectorySelected(String path);
}
