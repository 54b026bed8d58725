/*
 * Settings screen that mirrors stored preferences into switches, spinners and text, and writes
 * them back when the user changes a control. Views are bound and listeners attached in
 * onViewCreated, but the preference store is created only in onActivityCreated, which then fills
 * every control through applyPreferences; the handlers use that store, so they rely on this order.
 * Ripple taps open a folder or theme picker whose listeners write back into this fragment's prefs
 * and views. Changing the language restarts the home activity, and toggling a switch restarts the
 * capture service when it is enabled.
 */
package com.tools.screenshot.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.common.android.utils.AppPreferences;
import com.tools.screenshot.activities.HomeActivity;
import com.tools.screenshot.directory.SelectDirectoryDialog;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.files.ThemeUtils;
import com.tools.screenshot.files.ViewUtils;
import com.tools.screenshot.dialogs.ThemePickerDialog;

import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends Fragment implements RippleView.OnRippleCompleteListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * Created in onActivityCreated; package-visible so ImageLocationListener can store the chosen
     * folder.
     */
    AppPreferences prefs;

    private TextView themeText;

    private RippleView themeRipple;

    private TextView themeDrawableLabel;

    private ImageView saveLocIcon;

    private RippleView saveLocRipple;

    /**
     * Package-visible so ImageLocationListener can show the new folder right after it is saved.
     */
    TextView locationText;

    private SwitchCompat autoStartSwitch;

    private SwitchCompat soundSwitch;

    private SwitchCompat postCaptureSwitch;

    private SwitchCompat toastSwitch;

    private CardView soundCard;

    private CardView formatCard;

    private SwitchCompat vibrateSwitch;

    private Spinner languageSpinner;

    private Spinner formatSpinner;

    /**
     * Display names from the languages array; a spinner position is both the stored PREF_LANGUAGE
     * value and the index into this list.
     */
    private List languages;

    /**
     * Same scheme as languages: the stored PREF_IMAGE_FORMAT value is the position in this list.
     */
    private List imageFormats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.tools.screenshot.R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        themeDrawableLabel = (TextView) view.findViewById(com.tools.screenshot.R.id.tv_theme_drawable);
        themeRipple = (RippleView) view.findViewById(com.tools.screenshot.R.id.rv_theme);
        themeRipple.setOnRippleCompleteListener(this);
        themeText = (TextView) view.findViewById(com.tools.screenshot.R.id.tv_theme);
        saveLocIcon = (ImageView) view.findViewById(com.tools.screenshot.R.id.iv_save_loc);
        saveLocRipple = (RippleView) view.findViewById(com.tools.screenshot.R.id.rv_save_loc);
        saveLocRipple.setOnRippleCompleteListener(this);
        locationText = (TextView) view.findViewById(com.tools.screenshot.R.id.tv_loc);
        autoStartSwitch = (SwitchCompat) view.findViewById(com.tools.screenshot.R.id.switch_auto_start);
        autoStartSwitch.setOnCheckedChangeListener(this);
        soundCard = (CardView) view.findViewById(com.tools.screenshot.R.id.cv_sound_settings);
        soundSwitch = (SwitchCompat) view.findViewById(com.tools.screenshot.R.id.switch_sound);
        soundSwitch.setOnCheckedChangeListener(this);
        postCaptureSwitch = (SwitchCompat) view.findViewById(com.tools.screenshot.R.id.switch_post_capture);
        postCaptureSwitch.setOnCheckedChangeListener(this);
        languageSpinner = (Spinner) view.findViewById(com.tools.screenshot.R.id.spinner_language);
        languageSpinner.setOnItemSelectedListener(this);
        formatCard = (CardView) view.findViewById(com.tools.screenshot.R.id.cv_format);
        formatSpinner = (Spinner) view.findViewById(com.tools.screenshot.R.id.spinner_format);
        formatSpinner.setOnItemSelectedListener(this);
        toastSwitch = (SwitchCompat) view.findViewById(com.tools.screenshot.R.id.switch_toast);
        toastSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch = (SwitchCompat) view.findViewById(com.tools.screenshot.R.id.switch_vibrate);
        vibrateSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();
        if (id == com.tools.screenshot.R.id.rv_save_loc) {
            SelectDirectoryDialog dialog = new SelectDirectoryDialog();
            dialog.setListener(new ImageLocationListener(this));
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                if (transaction != null) {
                    dialog.show(transaction, getString(com.tools.screenshot.R.string.select));
                }
            }
        }
        else {
            FragmentActivity activity = getActivity();
            // The theme picker needs the activity as its context, so it is only shown while
            // attached.
            if (activity != null && id == com.tools.screenshot.R.id.rv_theme) {
                ThemePickerDialog dialog = new ThemePickerDialog(activity);
                dialog.setListener(new ThemeChangeListener(this));
                dialog.showDialog();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            prefs = new AppPreferences(activity);
            languages = Arrays.asList(getResources().getStringArray(com.tools.screenshot.R.array.languages));
            imageFormats = Arrays.asList(getResources().getStringArray(com.tools.screenshot.R.array.image_formats));
            applyPreferences(activity);
        }
        // Asks a hosting HomeActivity to rebuild its views each time this fragment's activity is
        // created.
        refreshHome();
    }

    /**
     * Fills every control from prefs, with defaults where a key is unset: sound, vibrate and
     * post-capture on; auto start and toast off; language and format index 0; location falls back
     * to ScreenshotHelper.getImageDirectory. Setting a switch to a state different from its
     * current one calls onCheckedChanged, which writes the same value back.
     */
    private void applyPreferences(Context context) {
        int theme = ThemeUtils.getCurrentColorRes(context);
        saveLocRipple.setRippleColor(theme);
        themeRipple.setRippleColor(theme);
        // The theme value is a color resource id; the ripples receive it as is, while the icons
        // are tinted with the color it resolves to.
        int drawableColor = context.getResources().getColor(theme);
        ViewUtils.tint(themeDrawableLabel, drawableColor);
        ViewUtils.tint(saveLocIcon, drawableColor);
        applyThemeName();
        boolean isDev = prefs.getBoolean("PREF_IS_DEV_ROOTED", false);
        // Sound and image format options are only offered on rooted devices
        if (isDev) {
            soundCard.setVisibility(View.VISIBLE);
            soundSwitch.setChecked(prefs.getBoolean("PREF_PLAY_SOUND", true));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_list_item_1, android.R.id.text1, imageFormats);
            formatSpinner.setAdapter(adapter);
            // Restoring the stored position can reach onItemSelected with that same position,
            // where the equality check keeps it from counting as a change.
            formatSpinner.setSelection(prefs.getInt("PREF_IMAGE_FORMAT", 0));
            formatCard.setVisibility(View.VISIBLE);
        }
        else {
            soundCard.setVisibility(View.GONE);
            formatCard.setVisibility(View.GONE);
        }
        locationText.setText(prefs.getString("PREF_IMAGE_LOC",
                ScreenshotHelper.getImageDirectory(context)));
        autoStartSwitch.setChecked(prefs.getBoolean("PREF_AUTO_START_ON_BOOT", false));
        postCaptureSwitch.setChecked(prefs.getBoolean("PREF_SHOW_POST_CAPTURE_ACTIONS", true));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, android.R.id.text1, languages);
        languageSpinner.setAdapter(adapter);
        // The same guard matters here: without it, restoring the language would restart the home
        // screen on every open.
        languageSpinner.setSelection(prefs.getInt("PREF_LANGUAGE", 0));
        toastSwitch.setChecked(prefs.getBoolean("PREF_DISPLAY_TOAST", false));
        vibrateSwitch.setChecked(prefs.getBoolean("PREF_VIBRATE", true));
    }

    /**
     * Looks up the display name for the stored PREF_CURRENT_THEME index in the colors array, using
     * index 12 when unset, shows it and returns it so ThemeChangeListener can report it. Example:
     * a stored 3 shows and returns themes[3].
     */
    final String applyThemeName() {
        String[] themes = getResources().getStringArray(com.tools.screenshot.R.array.colors);
        int currentTheme = prefs.getInt("PREF_CURRENT_THEME", 12);
        themeText.setText(themes[currentTheme]);
        return themes[currentTheme];
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id = button.getId();
        String key = null;
        if (id == com.tools.screenshot.R.id.switch_overlay_btn) {
            key = "PREF_IS_OVERLAY_ENABLED";
        }
        else if (id == com.tools.screenshot.R.id.switch_notification) {
            key = "PREF_IS_NOTIFICATION_ENABLED";
        }
        else if (id == com.tools.screenshot.R.id.switch_auto_start) {
            key = "PREF_AUTO_START_ON_BOOT";
        }
        else if (id == com.tools.screenshot.R.id.switch_sound) {
            key = "PREF_PLAY_SOUND";
        }
        else if (id == com.tools.screenshot.R.id.switch_post_capture) {
            key = "PREF_SHOW_POST_CAPTURE_ACTIONS";
        }
        else if (id == com.tools.screenshot.R.id.switch_toast) {
            key = "PREF_DISPLAY_TOAST";
        }
        else if (id == com.tools.screenshot.R.id.switch_vibrate) {
            key = "PREF_VIBRATE";
        }
        prefs.putBoolean(key, isChecked);
        FragmentActivity activity = getActivity();
        // Nothing is restarted while the service is off.
        if (activity != null && prefs.getBoolean("PREF_SERVICE_ENABLED", false)) {
            ScreenshotHelper.restartServiceIfEnabled(activity);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == com.tools.screenshot.R.id.spinner_language) {
            if (prefs.getInt("PREF_LANGUAGE", 0) != position) {
                prefs.putInt("PREF_LANGUAGE", position);
                AnalyticsHelper.sendTiming(getActivity(), "Settings", getString(com.tools.screenshot.R.string.language),
                        (String) languages.get(position));
                restartHome();
            }
        }
        else if (parentId == com.tools.screenshot.R.id.spinner_format) {
            if (prefs.getInt("PREF_IMAGE_FORMAT", 0) != position) {
                prefs.putInt("PREF_IMAGE_FORMAT", position);
                Toast.makeText(getActivity(), getString(com.tools.screenshot.R.string.saved_successfully),
                        Toast.LENGTH_SHORT).show();
                AnalyticsHelper.sendTiming(getActivity(), "Settings", getString(com.tools.screenshot.R.string.save_as),
                        (String) imageFormats.get(position));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // Finishes the home screen and relaunches it shortly after so the new language takes effect
    private void restartHome() {
        // Only a HomeActivity host is finished and relaunched; any other host keeps running with
        // the new index stored.
        Activity activity = getActivity();
        if (activity != null && activity instanceof HomeActivity) {
            activity.finish();
            // new Handler() binds to the calling thread's looper, so the relaunch runs on that
            // thread about 100 ms after finish().
            new Handler().postDelayed(new RestartHomeTask(this, activity), 100);
        }
    }

    /**
     * Calls initViews on a HomeActivity host, and does nothing for any other host or when
     * detached.
     */
    private void refreshHome() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof HomeActivity) {
            ((HomeActivity) activity).initViews();
        }
    }
}
