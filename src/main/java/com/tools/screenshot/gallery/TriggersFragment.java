/*
 * Settings screen for the screenshot triggers: a service toggle, notification, overlay and shake
 * switches, a shake threshold bar and a tutorial button. onViewCreated binds the views and
 * registers this fragment as their listener. onActivityCreated then creates the shared preferences
 * and either runs a one-time root check, whose callback refreshes the views, or refreshes them
 * directly. Stored flags decide visibility: root status controls the trigger methods table and the
 * shake controls, and the service flag controls the setup steps. For non-pro users an interstitial
 * ad is loaded and then shown when the service starts.
 */
package com.tools.screenshot.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.common.android.utils.AdRequestHelper;
import com.common.android.utils.AppPreferences;
import com.google.android.gms.ads.AdRequest;
import com.tools.screenshot.R;
import com.tools.screenshot.activities.HomeActivity;
import com.tools.screenshot.editing.RootCheckTask;
import com.tools.screenshot.files.GradientFactory;
import com.tools.screenshot.files.IntentUtils;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.files.ViewUtils;
import com.tools.screenshot.widgets.NotificationSwitch;
import com.tools.screenshot.widgets.OverlaySwitch;
import com.tools.screenshot.widgets.ServiceStatusListener;
import com.tools.screenshot.widgets.ServiceToggleButton;
import com.tools.screenshot.widgets.ShakeDeviceSwitch;

import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class TriggersFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ServiceStatusListener {

    private Button tutorialButton;
    private ServiceToggleButton serviceToggle;
    private OverlaySwitch overlaySwitch;
    private NotificationSwitch notificationSwitch;
    private ShakeDeviceSwitch shakeSwitch;
    private TextView shakeThresholdLabel;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Non-null only while a root check runs. It is package-private for RootTestCallback.
     */
    RootCheckTask rootTestTask;
    private LinearLayout stepsLayout;
    private TableLayout methodsTable;
    private TableRow shakeThresholdRow;
    private SeekBar shakeThresholdSeekBar;
    /**
     * Created in onActivityCreated. The refresh methods and RootTestCallback all read it, so none
     * of them may run before that.
     */
    AppPreferences preferences;
    /**
     * With this default the root check runs on first launch, until RootTestCallback sets the flag
     * to false.
     */
    private static final Boolean TEST_FOR_ROOT_DEFAULT = true;

    public TriggersFragment() {
        // Required empty public constructor
    }

    /**
     * The threshold row shows only when shake is enabled. Max is set before progress because the
     * range is 0..3000 with 1500 as the default, and setting progress first would clamp it to the
     * SeekBar's earlier max.
     */
    private void updateShakeControls() {
        boolean isShakeEnabled = preferences.getBoolean("PREF_IS_SHAKE_ENABLED", false);
        shakeThresholdRow.setVisibility(isShakeEnabled ? View.VISIBLE : View.GONE);

        shakeThresholdSeekBar.setMax(3000);

        int shakeThresholdValue = preferences.getInt("PREF_SHAKE_THRESHOLD", 1500);
        shakeThresholdSeekBar.setProgress(shakeThresholdValue);
    }

    private void updateStepsVisibility() {
        boolean isRooted = preferences.getBoolean("PREF_IS_DEV_ROOTED", false);
        boolean isServiceEnabled = preferences.getBoolean("PREF_SERVICE_ENABLED", false);
        // Steps show only on a non-rooted device with the service on. A rooted device, or the
        // service being off, hides them.
        stepsLayout.setVisibility(isRooted || !isServiceEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Package-private and final so RootTestCallback can call it once the check ends. Shake
     * controls are refreshed only on rooted devices, matching the methods table, which is also
     * shown only then.
     */
    final void updateTriggerViews() {
        ViewUtils.setBackground(tutorialButton, GradientFactory.createGradient(getActivity()));
        updateStepsVisibility();
        boolean isRooted = preferences.getBoolean("PREF_IS_DEV_ROOTED", false);
        methodsTable.setVisibility(isRooted ? View.VISIBLE : View.GONE);
        shakeThresholdLabel.setText(
                getString(R.string.shake_threshold).toUpperCase(Locale.getDefault())
        );
        if (isRooted)
            updateShakeControls();
    }

    private void loadAds() {
        // Ads are set up only outside the pro version.
        if (!ScreenshotHelper.isProVersion(getActivity())) {
            //initialize ads
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.loadAd(AdRequestHelper.prepare(new AdRequest.Builder()).build());
            // The cast assumes the host is a HomeActivity; any other host throws
            // ClassCastException.
            HomeActivity activity = (HomeActivity) getActivity();
            if (activity != null) {
                activity.initViews();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_triggers, container, false);
    }

    @Override
    public void onServiceStopped() {
        updateStepsVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stepsLayout = (LinearLayout) view.findViewById(R.id.ll_trigger_steps);
        methodsTable = (TableLayout) view.findViewById(R.id.tl_trigger_methods);
        notificationSwitch = (NotificationSwitch) view.findViewById(R.id.switch_notification);
        notificationSwitch.setCustomListener(this);
        shakeSwitch = (ShakeDeviceSwitch) view.findViewById(R.id.switch_shake);
        shakeSwitch.setCustomListener(this);
        shakeThresholdLabel = (TextView) view.findViewById(R.id.tv_shake_threshold);
        overlaySwitch = (OverlaySwitch) view.findViewById(R.id.switch_overlay_btn);
        overlaySwitch.setCustomListener(this);
        shakeThresholdRow = (TableRow) view.findViewById(R.id.tr_shake_threshold);
        shakeThresholdSeekBar = (SeekBar) view.findViewById(R.id.sb_shake_threshold);
        shakeThresholdSeekBar.setOnSeekBarChangeListener(this);
        tutorialButton = (Button) view.findViewById(R.id.btn_video_tutorial);
        tutorialButton.setOnClickListener(this);
        serviceToggle = (ServiceToggleButton) view.findViewById(R.id.btn_service_toggle);
        serviceToggle.setServiceStatusChangedListener(this);
    }

    @Override
    public void onServiceStarted() {
        updateStepsVisibility();
        // Shown only when an ad was created and has finished loading; otherwise starting the
        // service shows no ad.
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must come first, because both branches below read these preferences.
        preferences = new AppPreferences(getActivity());
        //test for rooted device, if allowed
        boolean testRoot = preferences.getBoolean("PREF_TEST_FOR_ROOT", TEST_FOR_ROOT_DEFAULT);
        if (testRoot) {
            rootTestTask = new RootCheckTask(getActivity());
            rootTestTask.setCancelable(false);
            rootTestTask.setListener(new RootTestCallback(this));
            // The views are refreshed by RootTestCallback when the check ends, not here.
            rootTestTask.execute();
        } else {
            updateTriggerViews();
        }
        //load ads
        loadAds();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All three switches land here. Only the shake switch changes the threshold row, and every
        // change asks ScreenshotHelper to restart the service if it is enabled.
        if (buttonView.getId() == R.id.switch_shake) {
            updateShakeControls();
        }
        ScreenshotHelper.restartServiceIfEnabled(getActivity());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_video_tutorial) {
            IntentUtils.openUrlChooser(
                    getActivity(),
                    "https://www.youtube.com/watch?v=tA0wgY0sSds",
                    getString(R.string.watch_video_tutorial));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user drags are stored, so the setProgress in updateShakeControls does not rewrite
        // the preference.
        if (b) {
            preferences.putInt("PREF_SHAKE_THRESHOLD", i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDestroyView() {
        // A root check still running when the view is destroyed is cancelled, and the reference is
        // dropped.
        if (rootTestTask != null) {
            rootTestTask.cancel(true);
            rootTestTask = null;
        }
        super.onDestroyView();
    }
}
