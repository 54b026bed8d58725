/*
 * Dialog button handler that finishes the license check activity, whichever button was pressed.
 */
package com.tools.screenshot.activities;

import android.content.DialogInterface;

class LicenseFinishListener implements DialogInterface.OnClickListener {
    final LicenseCheck licenseCheck;

    LicenseFinishListener(LicenseCheck licenseCheck) {
        this.licenseCheck = licenseCheck;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        licenseCheck.finish();
    }
}
