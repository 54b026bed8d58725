/*
 * Dialog button handler for the license result dialog. When retry was requested at construction it
 * starts the license check again; otherwise it calls CommonHelper.openMarket.
 */
package com.tools.screenshot.activities;

import android.content.DialogInterface;

import com.common.android.helpers.CommonHelper;

class LicenseRetryListener implements DialogInterface.OnClickListener {
    final LicenseCheck licenseCheck;
    boolean retry;
    final boolean initialRetry;

    LicenseRetryListener(LicenseCheck licenseCheck, boolean initialRetry) {
        this.licenseCheck = licenseCheck;
        this.initialRetry = initialRetry;
        // retry starts out equal to initialRetry, and it is the flag onClick actually reads.
        retry = this.initialRetry;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (retry) {
            licenseCheck.startLicenseCheck();
        } else {
            CommonHelper.openMarket(licenseCheck);
        }
    }
}
