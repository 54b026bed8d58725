package com.tools.screenshot.activities;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK on the change-text dialog: the entered text is what text mode draws from now on.
 */
class TextChangeListener implements DialogInterface.OnClickListener {
    final BitmapCanvasActivity activity;
    final EditText editText;

    TextChangeListener(BitmapCanvasActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.drawingView.setText(editText.getText().toString());
    }
}
