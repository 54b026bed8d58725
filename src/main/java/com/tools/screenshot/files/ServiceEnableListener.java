/*
 * Dialog button listener that turns the screenshot directory observer on. It starts the service,
 * stores PREF_SERVICE_ENABLED as true, refreshes widgets through ScreenshotHelper, and then
 * notifies the optional toggle callback.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.services.ScreenshotDirectoryObserverService;

final class ServiceEnableListener implements DialogInterface.OnClickListener {
    final Context context;
    final ToggleCallback callback;
    final boolean showToast;

    ServiceEnableListener(final Context context, final ToggleCallback callback, final boolean showToast)
    {
        this.context = context;
        this.callback = callback;
        this.showToast = showToast;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        context.startService(new Intent(context, ScreenshotDirectoryObserverService.class));
        new AppPreferences(context).putBoolean("PREF_SERVICE_ENABLED", true);
        ScreenshotHelper.updateWidgets(context);
        // A null callback is skipped. The value passed is always true, because nothing here checks
        // whether the service actually started.
        if (callback != null) callback.onResult(true);
        // When showToast is set, a toast is shown through showServiceToast.
        if (showToast) ScreenshotHelper.showServiceToast(context, true);
    }
}
