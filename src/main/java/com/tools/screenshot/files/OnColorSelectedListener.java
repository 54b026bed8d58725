/*
 * Receives the tapped row position from ColorAdapter, which equals a ThemeColor ordinal.
 */
package com.tools.screenshot.files;

public interface OnColorSelectedListener {
    void onColorSelected(int index);
}
