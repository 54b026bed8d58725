/*
 * Acts as an entry gate. Non-pro installs go straight to HomeActivity. Pro installs run a license
 * check unless PREF_SERVICE_ENABLED is already true. The check shows a progress dialog and hands
 * LicenseResultCallback to licenseChecker. displayLicenseResult, handleLicenseError and
 * openHomeActivity are package-visible so they can be called from outside this class. Their dialog
 * work is posted to a Handler created on the main thread in onCreate, so it runs on that thread.
 */
package com.tools.screenshot.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.R;
import com.tools.screenshot.files.ScreenshotHelper;

public class LicenseCheck extends android.support.v7.app.AppCompatActivity {
    private static final byte[] SALT = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Set only on the pro branch of onCreate, so the methods that post to it depend on that branch
     * having run.
     */
    private Handler handler;
    private com.google.android.a.a.m licenseCallback;
    private com.google.android.a.a.i licenseChecker;
    ProgressDialog progressDialog;


    void displayLicenseResult(final boolean bRetry) {
        handler.post(new ShowDialogRunnable(this, bRetry));
    }


    final void startLicenseCheck() {
        // This guard lets the method be called again, for a retry, without showing the dialog a
        // second time.
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

        licenseChecker.a(licenseCallback);
    }

    final void handleLicenseError() {
        handler.post(new DismissDialogRunnable(this));
    }
    final void openHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish takes this gate out of the back stack, so pressing back from the home screen does
        // not return here.
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(ScreenshotHelper.isProVersion(this)) {
            handler = new Handler();
            final String deviceId = Settings.Secure.getString(this.getContentResolver(), "android_id");
            licenseCallback = new LicenseResultCallback(this);
            final com.google.android.a.a.a_2 obfuscator = new com.google.android.a.a.a_2(SALT, getPackageName(), deviceId);
            final com.google.android.a.a.t policy = new com.google.android.a.a.t(this, obfuscator);
            licenseChecker = new com.google.android.a.a.i(this, policy, "YOUR_BASE64_PUBLIC_KEY");

            // the default (visible) dialog text is for check in progress
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.checking_license) + "...");

            // if the service is already enabled, skip the license check
            final boolean isServiceEnabled = new AppPreferences(this).getBoolean("PREF_SERVICE_ENABLED", false);
            if(isServiceEnabled) {
                openHomeActivity();
            } else {
                startLicenseCheck();
            }
        } else {
            openHomeActivity();
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        // id 1 selects the retry wording and button; any other id selects the buy variant.
        // LicenseRetryListener receives the same flag.
        final boolean bRetry = id == 1;
        return new AlertDialog.Builder(this)
            .setTitle(R.string.unlicensed_dialog_title)
            .setMessage(bRetry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
            .setPositiveButton(bRetry ? R.string.retry_button : R.string.buy_button, new LicenseRetryListener(this, bRetry))
            .setNegativeButton(R.string.quit_button, new LicenseFinishListener(this))
            .create();
    }

    @Override
    protected void onDestroy() {
        if(licenseChecker != null) {
            licenseChecker.a();
        }
        super.onDestroy();
    }
}
