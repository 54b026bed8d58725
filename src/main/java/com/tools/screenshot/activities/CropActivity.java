/*
 * Hosts a CropFragment for the image path passed in the EXTRA_IMAGE_PATH extra and turns the
 * toolbar's menu actions into calls on that fragment. onCreate must read the extra before adding
 * the fragment, because the fragment is built from imagePath. The grid-line preference is shared:
 * toggleGridLines flips it, and onCreateOptionsMenu reads it to pick the icon.
 * supportInvalidateOptionsMenu links the two. For non-pro users an ad loader is posted shortly
 * after creation, and a loaded interstitial is shown in onDestroy.
 */
package com.tools.screenshot.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.tools.screenshot.R;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.files.ThemeUtils;
import com.tools.screenshot.gallery.CropFragment;

public class CropActivity extends android.support.v7.app.AppCompatActivity {

    private String imagePath;
    /**
     * Package-visible; onDestroy shows it only when it is non-null and has loaded.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private com.common.android.utils.AppPreferences preferences;

    private void addCropFragment() {
        // replace removes whatever is already in R.id.container, so the container holds a single
        // fragment for getCropFragment to find.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, CropFragment.newInstance(imagePath)).commit();
    }

    private CropFragment getCropFragment() {
        // Returns null when the container is empty, so every caller checks for null before using
        // the result. The cast holds because addCropFragment only puts a CropFragment here.
        return (CropFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getCurrentColor(this));

        toolbar.setLogo(R.drawable.ic_action_image_crop);
        toolbar.setTitle(this.getString(R.string.crop));
        setSupportActionBar(toolbar);
    }

    private void setupViews() {
        initToolbar();
    }

    private void loadAdsIfNeeded() {
        if(!ScreenshotHelper.isProVersion(this)) {
            // The Handler is created on the main thread during onCreate, so CropAdLoader runs
            // there about 100 ms after onCreate returns.
            new Handler().postDelayed(new CropAdLoader(this), 100);
        }
    }

    private void readImagePathExtra() {
        final Intent intent = getIntent();
        imagePath = intent.getStringExtra("EXTRA_IMAGE_PATH");
        // Both null and empty paths are rejected. Throwing during onCreate stops creation before
        // any fragment is built from a bad path.
        if(imagePath == null || imagePath.isEmpty()) {
            throw new IllegalArgumentException("imagePath is required");
        }
    }

    private void rotateImage() {
        final CropFragment fragment = getCropFragment();
        if(fragment != null) {
            fragment.rotateImage(90);
        }
    }

    private void toggleGridLines() {
        final CropFragment fragment = getCropFragment();
        if(fragment != null) {
            fragment.toggleGridLines();

            // The default of true matches the one in onCreateOptionsMenu. Before the preference is
            // first written, the grid counts as visible, so the first toggle stores false.
            final boolean gridLinesVisible = preferences.getBoolean("PREF_SHOW_GRID_LINES", true);
            preferences.putBoolean("PREF_SHOW_GRID_LINES", !gridLinesVisible);
            // Rebuilds the menu so onCreateOptionsMenu reads the flag just stored and swaps the
            // grid icon.
            supportInvalidateOptionsMenu();
        }
    }

    private void cropImage() {
        final CropFragment fragment = getCropFragment();
        if(fragment != null) {
            fragment.cropAndSave();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);
        setContentView(R.layout.activity_crop);
        preferences = new com.common.android.utils.AppPreferences(this);
        readImagePathExtra();
        setupViews();
        addCropFragment();
        loadAdsIfNeeded();
        AnalyticsHelper.sendScreenName(this, "Crop Image");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        final boolean gridLinesVisible = preferences.getBoolean("PREF_SHOW_GRID_LINES", true);
        final MenuItem gridLinesMenuItem = menu.findItem(R.id.action_grid_lines);
        if (gridLinesVisible) {
            // turn off
            gridLinesMenuItem.setIcon(R.drawable.ic_action_image_grid_off);
        } else {
            // turn on
            gridLinesMenuItem.setIcon(R.drawable.ic_action_image_grid_on);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The ad is shown while the screen closes, and only if it finished loading; otherwise the
        // activity closes without one.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_grid_lines) {
            toggleGridLines();
            // This runs after toggleGridLines, so the label sent is the new state. For example,
            // the first tap from the default sends "false".
            AnalyticsHelper.sendEvent(this, "CropImage", item.getTitle().toString(), String.valueOf(preferences.getBoolean("PREF_SHOW_GRID_LINES", true)));
            return true;
        } else if (itemId == R.id.action_done) {
            cropImage();
            AnalyticsHelper.sendTiming(this, new String[]{"CropImage", item.getTitle().toString()});
            return true;
        } else if (itemId == R.id.action_cancel) {
            // finish does not end this method, so the timing event is still sent after it.
            finish();
            AnalyticsHelper.sendTiming(this, new String[]{"CropImage", item.getTitle().toString()});
            return true;
        } else if (itemId == R.id.action_rotate) {
            rotateImage();
            AnalyticsHelper.sendTiming(this, new String[]{"CropImage", item.getTitle().toString()});
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
