/*
 * Button that starts or stops the screen capture service and shows the current state. It reads
 * PREF_SERVICE_ENABLED to choose the red gradient and "stop" label or the default gradient and
 * "start" label. A click toggles the service through ScreenshotHelper, stores the new flag and
 * tells an optional ServiceStatusListener. While attached, the button also follows flag changes
 * made elsewhere.
 */
package com.tools.screenshot.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.R;
import com.tools.screenshot.files.GradientFactory;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.files.ViewUtils;

public class ServiceToggleButton extends Button implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

    private Context context;
    private AppPreferences prefs;
    private ServiceStatusListener statusListener;

    public ServiceToggleButton(Context context) {
        super(context);
        init(context);
    }

    public ServiceToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ServiceToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.prefs = new AppPreferences(context);
        setOnClickListener(this);
        // The stored flag, false by default, sets the look before the button is attached.
        boolean enabled = new AppPreferences(context).getBoolean("PREF_SERVICE_ENABLED", false);
        updateAppearance(enabled);
    }

    public void updateAppearance(boolean isServiceRunning) {
        Drawable drawable;
        int startColor = context.getResources().getColor(R.color.red);
        int endColor = context.getResources().getColor(R.color.red_dark);
        // Running uses a red to dark red gradient; stopped uses the gradient GradientFactory
        // builds from the context.
        if (isServiceRunning) {
            drawable = GradientFactory.createGradient(startColor, endColor);
        } else {
            drawable = GradientFactory.createGradient(context);
        }
        ViewUtils.setBackground(this, drawable);
        // The label names the action a click will take, not the current state.
        String label = isServiceRunning ? context.getString(R.string.stop_service) : context.getString(R.string.start_service);
        setText(label);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        prefs.registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        prefs.unregisterListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the service flag matters; this keeps the button in step when another screen or the
        // widget changes it.
        if (key.equals("PREF_SERVICE_ENABLED")) {
            updateAppearance(sharedPreferences.getBoolean(key, false));
        }
    }

    @Override
    public void onClick(View v) {
        // The stored flag is read as the current state; the service is toggled to its opposite
        // before the new value is saved.
        boolean isServiceRunning = prefs.getBoolean("PREF_SERVICE_ENABLED", false);
        ScreenshotHelper.toggleService(context, !isServiceRunning, false, true, null);
        // While attached, this write also reaches onSharedPreferenceChanged, which redraws the
        // button with the new state.
        prefs.putBoolean("PREF_SERVICE_ENABLED", !isServiceRunning);

        if (statusListener != null) {
            // isServiceRunning still holds the state before the click, so a running service
            // reports stopped.
            if (isServiceRunning) {
                statusListener.onServiceStopped();
            } else {
                statusListener.onServiceStarted();
            }
        }
    }

    public void setServiceStatusChangedListener(ServiceStatusListener listener) {
        statusListener = listener;
    }
}
