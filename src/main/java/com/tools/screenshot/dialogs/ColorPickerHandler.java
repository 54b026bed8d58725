/*
 * Links the color picker view to the dialog: a picked color goes to the dialog's listener, and
 * then the dialog is dismissed.
 */
package com.tools.screenshot.dialogs;

class ColorPickerHandler implements ColorPickerCallback {
    final ColorPickerDialog dialog;

    ColorPickerHandler(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorSelected(int color) {
        dialog.listener.onColorSelected(color);
        dialog.dismiss();
    }

    @Override
    public void onBrushSizeChanged(int size) {
    }
}
