/*
 * Callback that receives the on/off outcome of a toggle action.
 */
package com.tools.screenshot.files;

public interface ToggleCallback {
    void onResult(final boolean result);
}
