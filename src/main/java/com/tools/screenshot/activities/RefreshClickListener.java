package com.tools.screenshot.activities;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Retry on the licence error dialog: runs the check again. The dialog's finish-on-dismiss is
 * taken off first, so closing the dialog does not end the retried check.
 */
class RefreshClickListener implements DialogInterface.OnClickListener {
    final LicenseResultCallback callback;

    RefreshClickListener(LicenseResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Dialog) dialog).setOnDismissListener(null);
        callback.licenseCheck.startLicenseCheck();
    }
}
