/*
 * Hides the activity's indeterminate progress indicator, then shows managed dialog 1 when a retry
 * option is wanted and dialog 0 otherwise.
 */
package com.tools.screenshot.activities;

class ShowDialogRunnable implements Runnable {
    final boolean showRetry;

    final LicenseCheck licenseCheck;

    ShowDialogRunnable(LicenseCheck licenseCheck, boolean showRetry) {
        this.licenseCheck = licenseCheck;
        this.showRetry = showRetry;
    }

    @Override // java.lang.Runnable
    public void run() {
        licenseCheck.setProgressBarIndeterminateVisibility(false);
        licenseCheck.showDialog(showRetry ? 1 : 0);
    }
}
