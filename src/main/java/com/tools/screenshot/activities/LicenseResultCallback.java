/*
 * Receives three license check outcomes and turns each into UI on the license check activity. a
 * calls openHomeActivity, b shows a result dialog, and c shows a blocking error dialog with retry
 * and quit choices. Each callback first checks isFinishing, so nothing is shown or opened from an
 * activity that is already closing. Each one also calls handleLicenseError before acting.
 */
package com.tools.screenshot.activities;

import android.app.AlertDialog;

import com.tools.screenshot.R;
import com.tools.screenshot.files.AnalyticsHelper;

class LicenseResultCallback implements com.google.android.a.a.m {

    final LicenseCheck licenseCheck;

    LicenseResultCallback(LicenseCheck licenseCheck) {
        this.licenseCheck = licenseCheck;
    }

    @Override
    public void a(int reason) {
        if (!licenseCheck.isFinishing()) {
            licenseCheck.handleLicenseError();
            licenseCheck.openHomeActivity();
        }
    }

    @Override
    public void b(int response) {
        if (!licenseCheck.isFinishing()) {
            licenseCheck.handleLicenseError();
            // 291 is the license server's "retry" response
            licenseCheck.displayLicenseResult(response == 291);
        }
    }

    @Override
    public void c(int errorCode) {
        if (!licenseCheck.isFinishing()) {
            licenseCheck.handleLicenseError();
            AlertDialog.Builder builder = new AlertDialog.Builder(licenseCheck);
            builder.setTitle(licenseCheck.getString(R.string.application_error) + ": " + errorCode);
            builder.setMessage(licenseCheck.getString(R.string.error_while_checking_license));
            builder.setPositiveButton(licenseCheck.getString(R.string.retry_button),
                    new RefreshClickListener(this));
            builder.setNegativeButton(licenseCheck.getString(R.string.quit_button),
                    new DismissFinishClickListener(this));
            // With cancel disabled, the back key cannot close the dialog, so the user has to pick
            // retry or quit.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new FinishOnDismissListener(this));
            dialog.show();
            // The error code is sent as the last analytics argument, converted to text.
            AnalyticsHelper.sendTiming(licenseCheck, "LicenseCheck",
                    "LicenseCheck", "ApplicationError", String.valueOf(errorCode));
        }
    }
}
