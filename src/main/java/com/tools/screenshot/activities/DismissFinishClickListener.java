package com.tools.screenshot.activities;

import android.content.DialogInterface;

/**
 * Quit on the licence error dialog: closes the dialog and the licence screen.
 */
class DismissFinishClickListener implements DialogInterface.OnClickListener {
    final LicenseResultCallback callback;

    DismissFinishClickListener(LicenseResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.licenseCheck.finish();
    }
}
