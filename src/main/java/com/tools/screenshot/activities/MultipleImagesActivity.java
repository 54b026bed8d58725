/*
 * Shows the images of one directory, passed as EXTRA_DIRECTORY_PATH, in an ImageListFragment under
 * a toolbar titled with the directory's last path segment. launch and launchForResult differ only
 * in how the activity is started and in the transition they play. When the activity is recreated,
 * the existing fragment is reused and reloads its files instead of being replaced. Back first
 * calls clearSelection and only leaves the screen when it returns false. A banner is made only
 * when loadAdsIfNeeded is called, and only for non-pro users.
 */
package com.tools.screenshot.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdSize;
import com.tools.screenshot.R;
import com.tools.screenshot.ads.AdBannerController;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.files.ThemeUtils;
import com.tools.screenshot.gallery.ImageListFragment;

import java.io.File;

public class MultipleImagesActivity extends BaseLocaleActivity {

    private AdBannerController adManager;
    private String directoryName;
    private String directoryPath;
    private Toolbar toolbar;

    public static void launch(final Activity activity, final String directoryPath) {
        final Intent intent = new Intent(activity, MultipleImagesActivity.class);
        intent.putExtra("EXTRA_DIRECTORY_PATH", directoryPath);
        activity.startActivity(intent);
        // Must come right after startActivity to affect this transition.
        activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    public static void launchForResult(final Activity activity, final String directoryPath, final int requestCode) {
        final Intent intent = new Intent(activity, MultipleImagesActivity.class);
        intent.putExtra("EXTRA_DIRECTORY_PATH", directoryPath);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    private void readDirectoryExtra() {
        final Intent intent = getIntent();
        directoryPath = intent.getStringExtra("EXTRA_DIRECTORY_PATH");
        // Keeps the text after the last separator: "/a/b/Screenshots" gives "Screenshots". With no
        // separator, lastIndexOf is -1 and the whole string is kept. A trailing separator gives an
        // empty name, which setupToolbar replaces with the app name.
        directoryName = directoryPath.substring(directoryPath.lastIndexOf(File.separatorChar) + 1);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getCurrentColor(this));
        toolbar.setLogo(R.drawable.ic_action_image_photo_album);
        toolbar.setTitle(directoryName != null && !directoryName.isEmpty() ?
                directoryName : getString(R.string.app_name));
        setSupportActionBar(toolbar);
    }

    private Fragment getImagesFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void showImagesFragment() {
        // The cast is valid because this class only ever adds an ImageListFragment to the
        // container.
        ImageListFragment fragment = (ImageListFragment) getImagesFragment();

        // Null on first creation. After recreation the manager has restored the old fragment, so
        // it reloads its files instead of a second fragment being added.
        if(fragment == null) {
            fragment = ImageListFragment.newInstance(directoryPath);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        } else {
            fragment.reloadFiles(this);
        }
    }

    /*
    * Banner ad at the bottom of the screen.
    * */
    private void loadAds() {
        // The null check stops repeated calls from creating a second controller.
        if(adManager == null) {
            adManager = new AdBannerController(this);
            adManager
                    .setAdSize(AdSize.SMART_BANNER)
                    .setContainer(findViewById(R.id.ll_bottom))
                    .setAdUnitId("YOUR_IMAGES_BANNER_AD_UNIT_ID")
                    .scheduleLoad();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays after super.finish so leaving uses the same slide pair that launch uses to enter.
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    @Override
    protected String getScreenName() {
        return "MultipleImagesActivity";
    }

    public void loadAdsIfNeeded() {
        if (!ScreenshotHelper.isProVersion(this)) {
            loadAds();
        }
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getImagesFragment();
        if(fragment != null && fragment instanceof ImageListFragment) {
            final boolean isNoMultiSelectionCleared = ((ImageListFragment) fragment).clearSelection();
            if(!isNoMultiSelectionCleared) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_images);
        readDirectoryExtra();
        setupToolbar();
        showImagesFragment();
    }

    @Override
    protected void onDestroy() {
        if(adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if(adManager != null) {
            adManager.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(adManager != null) {
            adManager.resume();
        }
        super.onResume();
    }
}
