/*
 * Callback interface with one no-argument method that runs a deferred action.
 */
package com.tools.screenshot.files;

public interface ActionCallback {
    void run();
}
