/*
 * Drives the screenshot home-screen widget end to end under Robolectric: a widget is created from
 * its off layout and then tapped twice. Each tap clicks the widget root, idles the main looper and
 * builds the handler activity from the intent that the click started. After each tap the test
 * checks that the service was started or stopped, the stored flag, the new label, and that the
 * handler is finishing. The WidgetHost shadow, registered through @Config, makes updates sent to
 * the whole provider reach the created widget's views.
 */
package com.tools.screenshot.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.AppWidgetUpdateHandlerActivity;
import com.tools.screenshot.services.ScreenshotDirectoryObserverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget shows the service state and a tap toggles it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest {

    /** Robolectric's widget manager leaves out the update by provider that the app sends. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards to the update by id for every widget the provider owns, so getViewFor
            // returns the views the app sent by ComponentName.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's default preferences file, so the flag read here is the one the assertions expect
     * the app to write.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void tapTogglesServiceAndWidgetFollows() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(CaptureScreenshotAppWidgetProvider.class, R.layout.appwidget_capture_screenshot_off);
        assertEquals(app.getString(R.string.start_service), label(widgets.getViewFor(id)));

        Activity handler = tap(widgets.getViewFor(id));
        assertEquals(ScreenshotDirectoryObserverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The default false means only a stored true passes; the check after the second tap uses
        // true as its default for the same reason.
        assertTrue(prefs.getBoolean("PREF_SERVICE_ENABLED", false));
        assertEquals(app.getString(R.string.stop_service), label(widgets.getViewFor(id)));
        assertTrue(handler.isFinishing());

        handler = tap(widgets.getViewFor(id));
        assertEquals(ScreenshotDirectoryObserverService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", true));
        assertEquals(app.getString(R.string.start_service), label(widgets.getViewFor(id)));
        assertTrue(handler.isFinishing());
    }

    /** Clicks the widget and runs the activity its pending intent starts. */
    private Activity tap(View widget) {
        widget.findViewById(R.id.ll_widget).performClick();
        // Idling delivers the click's pending intent, so the started activity is queued before it
        // is read below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppWidgetUpdateHandlerActivity.class.getName(), started.getComponent().getClassName());
        // Only create() is run, so the handler must finish itself in onCreate for isFinishing to
        // hold.
        Activity activity = Robolectric.buildActivity(AppWidgetUpdateHandlerActivity.class, started).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String label(View widget) {
        ViewGroup root = (ViewGroup) widget;
        // Relies on the widget root being a ViewGroup whose second child is the label TextView;
        // another layout makes these casts throw.
        return ((TextView) root.getChildAt(1)).getText().toString();
    }
}
