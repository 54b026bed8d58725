/*
 * Hosts SettingsFragment in R.id.root under a themed toolbar and, for non-pro users, a bottom
 * banner. The banner controller is created in onCreate through initViews, then paused, resumed and
 * destroyed with the activity. For pro users it stays null and those calls are skipped. finish
 * plays the enter/exit animation pair.
 */
package com.tools.screenshot.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdSize;
import com.tools.screenshot.R;
import com.tools.screenshot.ads.AdBannerController;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.files.ThemeUtils;
import com.tools.screenshot.gallery.SettingsFragment;

public class SettingsActivity extends BaseLocaleActivity {

    private AdBannerController adManager;

    private void setupToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getCurrentColor(this));
        toolbar.setTitle(getString(R.string.settings));
        toolbar.setLogo(R.drawable.ic_settings);
        setSupportActionBar(toolbar);
    }

    /*
    * Banner ad at the bottom of the screen.
    * */
    private void loadAdsIfNeeded() {
        if (!ScreenshotHelper.isProVersion(this)) {
            // There is no null check here: each call makes a new controller, and onCreate, through
            // initViews, is its only caller.
            adManager = new AdBannerController(this);

            adManager
                    .setAdSize(AdSize.SMART_BANNER)
                    .setAdUnitId("YOUR_SETTINGS_BANNER_AD_UNIT_ID")
                    .setContainer(findViewById(R.id.ll_bottom))
                    .scheduleLoad();
        }
    }

    private void initViews() {
        setupToolbar();
        loadAdsIfNeeded();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public String getScreenName() {
        return "SettingsActivity";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because the toolbar and ll_bottom are looked up in this
        // layout.
        setContentView(R.layout.activity_settings);
        initViews();
        // replace swaps out a fragment the manager restored during recreation for a fresh
        // SettingsFragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.root, new SettingsFragment())
                .commit();
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adManager != null) {
            adManager.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adManager != null) {
            adManager.resume();
        }
        super.onResume();
    }
}
