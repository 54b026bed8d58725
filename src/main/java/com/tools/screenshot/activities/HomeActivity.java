/*
 * Main screen with seven drawer entries. An entry's title picks which fragment fills
 * content_frame, or, for the pro entry, opens the store page for the pro package. Entries are
 * matched by their localized titles, so onCreate and onResume first apply the stored language and
 * then rebuild the items, keeping titles and comparisons in one language. restoreSelection reopens
 * the previously selected position, or the first entry. When initViews runs for a non-pro user,
 * one bottom banner is created and is paused, resumed and destroyed along with the activity.
 */
package com.tools.screenshot.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.ads.AdSize;
import com.shared.android.util.MarketUtils;
import com.common.android.utils.AppPreferences;
import com.tools.screenshot.R;
import com.tools.screenshot.ads.AdBannerController;
import com.tools.screenshot.files.FileUtils;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.gallery.ImageDirectoriesFragment;
import com.tools.screenshot.gallery.ImageListFragment;
import com.tools.screenshot.gallery.SettingsFragment;
import com.tools.screenshot.gallery.TriggersFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends NavigationDrawerActivity implements AdapterView.OnItemClickListener {

    /**
     * Null for pro users and until initViews runs, so every lifecycle method checks for null
     * first.
     */
    private AdBannerController adManager;

    private void replaceFragment(final Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Custom animations only apply to operations added after this call, so it must come before
        // replace.
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
        transaction
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    public void initViews() {
        // Checking for null makes repeated calls do nothing, so at most one banner controller
        // exists.
        if(!ScreenshotHelper.isProVersion(this) && adManager == null) {
            adManager = new AdBannerController(this);

            adManager
                    .setContainer(findViewById(R.id.ll_bottom))
                    .setAdUnitId("YOUR_HOME_BANNER_AD_UNIT_ID")
                    .setAdSize(AdSize.SMART_BANNER)
                    .scheduleLoad();
        }
    }

    private void showDrawerItem(final int position) {
        final DrawerItem item = getItemAt(position);
        final String name = item.getTitle();
        Fragment fragment = null;

        // Each title is compared against a localized string. A title that matches nothing leaves
        // fragment null, and the screen stays as it was. The pro entry returns early because it
        // opens the store instead of swapping fragments.
        if (name.equals(getString(R.string.trigger_methods))) {
            fragment = new TriggersFragment();
        } else if (name.equals(getString(R.string.screenshot_directory))) {
            fragment = ImageListFragment.newInstance(ScreenshotHelper.getImageDirectory(this));
        } else if (name.equals(getString(R.string.all_images))) {
            fragment = ImageDirectoriesFragment.newInstance();
        } else if (name.equals(getString(R.string.settings))) {
            fragment = new SettingsFragment();
        } else if (name.equals(getString(R.string.edited))) {
            fragment = ImageListFragment.newInstance(FileUtils.getDirectory(this, "Edited").getAbsolutePath());
        } else if (name.equals(getString(R.string.cropped))) {
            fragment = ImageListFragment.newInstance(FileUtils.getDirectory(this, "Cropped").getAbsolutePath());
        } else if (name.equals(getString(R.string.capture_screenshot_pro))) {
            MarketUtils.openPlayStore(this, true, "com.tools.screenshot_pro");
            return;
        }

        if (fragment != null) {
            replaceFragment(fragment);
        }
    }

    private void buildMenuItems() {
        final List<DrawerItem> drawerItems = new ArrayList<>();

        drawerItems.add(new DrawerItem(this, R.drawable.ic_trigger, getString(R.string.trigger_methods)));
        drawerItems.add(new DrawerItem(this, R.drawable.ic_image_photo_library, getString(R.string.all_images)));
        drawerItems.add(new DrawerItem(this, R.drawable.ic_image_camera_black, getString(R.string.screenshot_directory)));
        drawerItems.add(new DrawerItem(this, R.drawable.ic_image_crop, getString(R.string.cropped)));
        drawerItems.add(new DrawerItem(this, R.drawable.ic_image_edit_black, getString(R.string.edited)));
        drawerItems.add(new DrawerItem(this, R.drawable.ic_action_settings, getString(R.string.settings)));
        drawerItems.add(new DrawerItem(this, R.drawable.ic_image_camera_black, getString(R.string.capture_screenshot_pro)));
        setItems(drawerItems, this);
    }


    private String getLanguageLocale() {
        // PREF_LANGUAGE holds an index into R.array.locales. The default 0 picks the first locale,
        // and a stored 2 returns the third. An index past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        final int selection = new AppPreferences(this).getInt("PREF_LANGUAGE", 0);
        final String[] values = getResources().getStringArray(R.array.locales);
        return values[selection];
    }

    private void restoreSelection() {
        int position = getSelectedPosition();
        // A negative position means nothing has been selected yet, so it falls back to entry 0,
        // the trigger-methods item added first in buildMenuItems.
        if(position < 0) position = 0;
        // selectItem only marks the entry; showDrawerItem on the next line swaps the fragment in.
        selectItem(position);
        showDrawerItem(position);
    }

    @Override
    protected String getScreenName() {
        return "Home";
    }

    @Override
    protected String getScreenName2() {
        return "Home";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The stored language is applied before the layout, drawer items and title are made, so a
        // restart after a language change shows them in the new language.
        setLocale(getLanguageLocale());
        super.onCreate(savedInstanceState);
        buildMenuItems();
        restoreSelection();
    }

    @Override
    protected void onDestroy() {
        if(adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        // The position i indexes the list most recently passed to setItems by buildMenuItems.
        showDrawerItem(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adManager != null) {
            adManager.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adManager != null) {
            adManager.resume();
        }
        // Applied again on every resume so a language picked elsewhere shows on return. The items
        // are rebuilt because their titles are localized strings.
        setLocale(getLanguageLocale());
        buildMenuItems();
    }
}
