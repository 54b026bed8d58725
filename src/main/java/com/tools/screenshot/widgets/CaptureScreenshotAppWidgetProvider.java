/*
 * Home-screen widget that shows an on or off layout, depending on the stored PREF_SERVICE_ENABLED
 * flag. A tap on the widget opens AppWidgetUpdateHandlerActivity. buildRemoteViews is public and
 * static, so the views can be rebuilt outside an onUpdate call.
 */
package com.tools.screenshot.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.R;
import com.tools.screenshot.activities.AppWidgetUpdateHandlerActivity;

public class CaptureScreenshotAppWidgetProvider extends AppWidgetProvider {

    public static RemoteViews buildRemoteViews(Context context) {
        // Open the update handler when the widget is clicked
        Intent serviceIntent = new Intent(context, AppWidgetUpdateHandlerActivity.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the whole app,
        // replacing its extras rather than creating a new one.
        PendingIntent servicePendingIntent = PendingIntent.getActivity(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews updateViews;

        // The flag defaults to false, so the off layout shows until the preference is written.
        if (new AppPreferences(context).getBoolean("PREF_SERVICE_ENABLED", false)) {
            updateViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_capture_screenshot_on);
        } else {
            updateViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_capture_screenshot_off);
        }

        // Both layouts must contain a view with id ll_widget to receive the click.
        updateViews.setOnClickPendingIntent(R.id.ll_widget, servicePendingIntent);

        return updateViews;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each widget instance gets its own freshly built RemoteViews, all reflecting the same
        // stored state.
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, buildRemoteViews(context));
        }
    }
}
