/*
 * Base switch that mirrors one boolean preference in both directions; subclasses supply the key,
 * the default and the label. Construction loads the stored value and then starts listening for
 * user toggles. A toggle writes the preference and forwards the event to an optional custom
 * listener. While the switch is attached to a window it also listens for preference changes, so
 * updates made elsewhere move the switch.
 */
package com.tools.screenshot.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.common.android.utils.AppPreferences;

/**
 * Custom switch linked with a boolean preference
 *
 */
public abstract class PreferenceSwitch extends SwitchCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        CompoundButton.OnCheckedChangeListener {

    protected Context context;
    protected AppPreferences prefs;
    protected CompoundButton.OnCheckedChangeListener checkedListener;

    public PreferenceSwitch(Context context) {
        super(context);
        init(context);
    }

    public PreferenceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreferenceSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.prefs = new AppPreferences(context);
        // Runs before this is set as the checked listener, so loading the stored state neither
        // writes it back nor notifies the custom listener. The context field is already set for
        // subclasses that read it in getSwitchText.
        setChecked(readPreference());
        setText(getSwitchText());
        setOnCheckedChangeListener(this);
    }

    private boolean readPreference() {
        return new AppPreferences(context).getBoolean(getPreference(), getPreferenceDefaultValue());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the window lifecycle, so a detached switch stops receiving
        // preference changes.
        prefs.registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        prefs.unregisterListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
        // The user's toggle is persisted first, then passed on to any listener set with
        // setCustomListener.
        prefs.putBoolean(getPreference(), selected);
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(compoundButton, selected);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored; the key is compared with equals, so a null key would throw here.
        if (key.equals(getPreference())) {
            // A changed checked state also fires onCheckedChanged, which writes the same value
            // back and calls the custom listener.
            setChecked(sharedPreferences.getBoolean(key, getPreferenceDefaultValue()));
        }
    }

    public void setCustomListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedListener = listener;
    }

    /**
     * The assigned preference key.
     *
     * @return the preference key used for this switch
     */
    protected abstract String getPreference();

    /**
     * The assigned preference defaults value.
     *
     * @return true if the desired behavior of the assigned
     * preference is enabled by default
     */
    protected abstract boolean getPreferenceDefaultValue();

    /**
     * The text to be displayed with this switch.
     *
     * @return name of the assigned preference
     */
    protected abstract String getSwitchText();
}
