// Stand-in for the support library's AlertDialog (shrunken): wraps the platform alert dialog.
package android.support.v7.app;

import android.app.AlertDialog;

public class aa {
    private final AlertDialog dialog;

    aa(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
