package com.tools.screenshot.dialogs;

/**
 * Receives the colour and brush-size choices made in ColorPickerDialog.
 */
public interface ColorPickerCallback {
    /**
     * Called when user selects a color.
     *
     * @param color Picked color.
     */
    void onColorSelected(int color);

    /**
     * Called when user changes Paint Brush size.
     *
     * @param brushSize Brush size.
     */
    void onBrushSizeChanged(int brushSize);
}
