/*
 * Shows an EffectsFragment for one image and lists the effect names as DrawerItems through
 * setItems. Callers start it with launch, which puts the path in EXTRA_IMAGE_PATH; onCreate reads
 * it back through getImagePath to build the fragment. Drawer taps go to EffectsItemClickListener,
 * which gets the same list instance that is shown. The done action asks the fragment in
 * content_frame to save into the app's Edited directory. Back asks for confirmation first, and a
 * loaded interstitial is shown in onDestroy.
 */
package com.tools.screenshot.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.tools.screenshot.R;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.FileUtils;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.gallery.EffectsFragment;

import java.util.ArrayList;
import java.util.List;

public class EffectsShowcaseActivity extends NavigationDrawerActivity {

    /**
     * Set in onCreate. The done action looks the fragment up through the fragment manager instead
     * of using this field.
     */
    EffectsFragment fragment;
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    private String getImagePath() {
        final Intent intent = getIntent();
        // No check is done here; only launch requires the path to be non-null and non-empty.
        return intent.getStringExtra("EXTRA_IMAGE_PATH");
    }

    public static void launch(final Context context, final String imagePath) {
        // A null context, a null path and an empty path all raise NullPointerException, so callers
        // see a single exception type.
        if(context == null || imagePath == null) {
            throw new NullPointerException("null arguments specified");
        }

        if(imagePath.isEmpty()) {
            throw new NullPointerException("imagepath is empty");
        }

        final Intent intent = new Intent(context, EffectsShowcaseActivity.class);
        intent.putExtra("EXTRA_IMAGE_PATH", imagePath);
        context.startActivity(intent);
    }

    private void populateEffects() {
        final List<DrawerItem> drawerItems = new ArrayList<>();
        // Every entry uses icon id 0. The order of these adds is the order shown, and the listener
        // receives this same list instance.
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_boost)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_brightness)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_color_depth)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_contrast)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_emboss)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_gamma)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_gaussian)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_grayscale)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_hue)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_invert)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_noise)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_rotate)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_saturation)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_sepia)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_sharpen)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_sketch)));
        drawerItems.add(new DrawerItem(this, 0, getString(R.string.effect_vignette)));
        setItems(drawerItems, new EffectsItemClickListener(this, drawerItems));
    }

    @Override
    public String getScreenName() {
        return "ImageEffects";
    }

    @Override
    protected String getScreenName2() {
        return "ImageEffects";
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. Only the yes button's FinishOnClickListener
        // acts; no has a null listener and just dismisses the dialog.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.exit) + "?")
                .setPositiveButton(getString(android.R.string.yes), new FinishOnClickListener(this))
                .setNegativeButton(getString(android.R.string.no), null)
                .create()
                .show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populateEffects();
        fragment = EffectsFragment.newInstance(getImagePath());
        // replace swaps out any fragment already in content_frame, including one the manager
        // restored during recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        // ShowcaseRunnable runs 500 ms later. hidePromotionMenu on the next line runs at once,
        // before that delay ends.
        setPromotionMenuVisibility(500);
        hidePromotionMenu();
        initViews();
        AnalyticsHelper.sendScreenName(this, "Effects Showcase");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_effects, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_cancel) {
            finish();
            AnalyticsHelper.sendTiming(this, new String[]{getScreenName2(), getString(R.string.cancel)});
            return true;
        } else  if(itemId == R.id.action_done) {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // Whatever fragment currently sits in content_frame is saved. Anything that is not an
            // EffectsFragment is skipped, but the timing event below is still sent.
            if(fragment != null && fragment instanceof EffectsFragment) {
                ((EffectsFragment) fragment).saveImage(FileUtils.getAppDirectory(this, "Edited"));
            }
            AnalyticsHelper.sendTiming(this, new String[]{getScreenName2(), getString(R.string.done)});
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void initViews() {
        if(!ScreenshotHelper.isProVersion(this)) {
            // Non-pro users only: LoadAdRunnable is posted to run about 100 ms later on the main
            // thread.
            new Handler().postDelayed(new LoadAdRunnable(this), 100);
        }
    }

    private void setPromotionMenuVisibility(final int delay) {
        new Handler().postDelayed(new ShowcaseRunnable(this), delay);
    }
}
