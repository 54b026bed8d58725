/*
 * Closes the license check's progress dialog when run, and does nothing if that dialog is no
 * longer showing.
 */
package com.tools.screenshot.activities;

class DismissDialogRunnable implements Runnable {
    final LicenseCheck licenseCheck;

    DismissDialogRunnable(LicenseCheck licenseCheck) {
        this.licenseCheck = licenseCheck;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (licenseCheck.progressDialog.isShowing()) {
            licenseCheck.progressDialog.dismiss();
        }
    }
}
