package com.tools.screenshot.activities;

import android.content.DialogInterface;

/**
 * Closes the licence screen when its error dialog goes away.
 */
class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final LicenseResultCallback callback;

    FinishOnDismissListener(LicenseResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.licenseCheck.finish();
    }
}
