/*
 * Base screen that sets up a toolbar, a slide-in drawer holding a list of items, and share, rate
 * and feedback buttons. Subclasses supply the drawer rows through setItems and a screen name for
 * analytics through getScreenName2. A row click goes through DrawerItemClickListener into
 * selectItem. selectItem highlights the row, closes the drawer, sets the title and stores the
 * position in a retained fragment. getSelectedPosition reads that position back, so a recreated
 * activity highlights the same row. Subclasses must call super.onCreate before any other drawer
 * method, since those methods use the views initViews looks up.
 */
package com.tools.screenshot.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.common.android.helpers.CommonHelper;
import com.google.android.gms.plus.PlusOneButton;
import com.tools.screenshot.R;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.RatePrompt;
import com.tools.screenshot.utils.StoreLinks;
import com.tools.screenshot.files.ThemeUtils;

import java.util.List;

public abstract class NavigationDrawerActivity extends BaseLocaleActivity implements View.OnClickListener {

    private ImageView facebookButton;
    private ImageView twitterButton;
    private ImageView shareButton;
    private ImageView rateButton;
    private ImageView feedbackButton;

    private PlusOneButton plusOneButton;

    private ListView drawerList;
    private RelativeLayout drawerContainer;
    private DrawerLayout drawerLayout;

    private ActionBarDrawerToggle drawerToggle;

    private DrawerAdapter drawerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_toggle);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, with request code 0, so the +1 button is set up again each time
        // the screen comes back.
        plusOneButton.initialize(StoreLinks.getAppUrl(this), 0);
    }

    protected abstract String getScreenName2();

    /**
     * Returns -1 when no retained fragment exists yet, for example on first launch, which leaves
     * every drawer row unhighlighted.
     */
    protected int getSelectedPosition() {
        RetainFragment retainFragment = (RetainFragment) getSupportFragmentManager().findFragmentByTag("RetainFragment");
        return retainFragment != null ? retainFragment.position : -1;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore has finished, so the toggle icon matches whether the drawer
        // is actually open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on, so the toggle's icon adapts when the activity is not
        // recreated.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    final void onDrawerItemSelected(AdapterView parent, View view, int position, long id) {
        selectItem(position);
    }

    private void setPromotionMenuVisibility(int visibility) {
        findViewById(R.id.ll_promotion_menu).setVisibility(visibility);
    }

    // Keeps the selected position in a retained fragment so it survives recreation.
    private void saveSelectedPosition(int position) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        final RetainFragment fragment = (RetainFragment) supportFragmentManager.findFragmentByTag("RetainFragment");
        // On the first save, a new fragment carrying the position is added. On later saves, the
        // existing fragment is updated in place.
        if (fragment == null) {
            RetainFragment newFrag = RetainFragment.newInstance(position);
            // commit schedules the transaction instead of running it at once.
            supportFragmentManager.beginTransaction().add(newFrag, "RetainFragment").commit();
        } else {
            fragment.position = position;
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getCurrentColor(this));
        // Must come before getSupportActionBar, which returns null until a toolbar has been
        // installed as the action bar.
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as drawer listener lets it animate its icon as the drawer slides.
        drawerLayout.setDrawerListener(drawerToggle);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        drawerList = (ListView) findViewById(R.id.lv_drawer_items);

        drawerContainer = (RelativeLayout) findViewById(R.id.left_drawer);

        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        twitterButton = (ImageView) findViewById(R.id.iv_twitter);
        twitterButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        rateButton = (ImageView) findViewById(R.id.iv_rate);
        rateButton.setOnClickListener(this);
        feedbackButton = (ImageView) findViewById(R.id.iv_feedback);
        feedbackButton.setOnClickListener(this);

        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
    }

    protected DrawerItem getItemAt(int position) {
        // Returns null before setItems has created an adapter.
        return drawerAdapter != null ? (DrawerItem) drawerAdapter.getItem(position) : null;
    }

    /**
     * The listener may be null, because the click wrapper checks for it. The new adapter starts
     * from the saved position, so after recreation the same row stays highlighted.
     */
    public void setItems(List items, AdapterView.OnItemClickListener listener) {
        if (drawerAdapter != null) {
            // The old adapter's list is emptied before the adapter is replaced.
            drawerAdapter.clearItems();
        }
        drawerAdapter = new DrawerAdapter(this, items, getSelectedPosition());
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this, listener));
    }

    protected void selectItem(int position) {
        // Does nothing before setItems, or when the row is already selected. With row 2 selected,
        // tapping 2 changes nothing and sends no analytics. Tapping 3 moves the highlight to 3,
        // closes the drawer, sets row 3's title and saves 3.
        if (drawerAdapter != null && drawerAdapter.getSelectedPosition() != position) {
            drawerAdapter.setSelectedPosition(position);
            closeDrawer();

            String title = ((DrawerItem) drawerAdapter.getItem(position)).getTitle();
            setTitle(title);
            saveSelectedPosition(position);
            AnalyticsHelper.sendTiming(NavigationDrawerActivity.this, getScreenName2(), title);
        }
    }

    protected void openDrawer() {
        if (!drawerLayout.isDrawerOpen(drawerContainer)) {
            drawerLayout.openDrawer(drawerContainer);
        }
    }

    protected void closeDrawer() {
        if (drawerLayout.isDrawerOpen(drawerContainer)) {
            drawerLayout.closeDrawer(drawerContainer);
        }
    }

    protected void hidePromotionMenu() {
        // GONE also removes the menu's space from the layout.
        setPromotionMenuVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back with the drawer closed opens the drawer instead of leaving. Only a back press while
        // the drawer is open reaches the default handling.
        if (!drawerLayout.isDrawerOpen(drawerContainer)) {
            drawerLayout.openDrawer(drawerContainer);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Picks the action by the clicked view's id. Each branch also logs the action under this
        // screen's name, and ids not listed are ignored.
        int viewId = view.getId();
        if (viewId == R.id.iv_facebook) {
            CommonHelper.shareOnFacebook(this);
            AnalyticsHelper.sendTiming(NavigationDrawerActivity.this, getScreenName2(),
                    "Facebook");
        } else if (viewId == R.id.iv_twitter) {
            CommonHelper.shareOnTwitter(this);
            AnalyticsHelper.sendTiming(NavigationDrawerActivity.this, getScreenName2(),
                    "Twitter");
        } else if (viewId == R.id.iv_share) {
            CommonHelper.shareApp(this);
            AnalyticsHelper.sendTiming(NavigationDrawerActivity.this, getScreenName2(),
                    getString(R.string.share));
        } else if (viewId == R.id.iv_rate) {
            RatePrompt.showRateDialog(this);
            AnalyticsHelper.sendTiming(NavigationDrawerActivity.this, getScreenName2(),
                    getString(R.string.rate_5_stars));
        } else if (viewId == R.id.iv_feedback) {
            RatePrompt.showFeedbackDialog(this);
            AnalyticsHelper.sendTiming(NavigationDrawerActivity.this, getScreenName2(),
                    getString(R.string.send_feedback));
        }
    }
}
