/*
 * Only when auto start is set in preferences, starts OverlayService on a device marked rooted or
 * the screenshot directory observer otherwise, then marks the service enabled; the intent's action
 * is never checked.
 */
package com.tools.screenshot.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.services.OverlayService;
import com.tools.screenshot.services.ScreenshotDirectoryObserverService;

public class OnRebootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppPreferences ap=new AppPreferences(context);
        if(ap.getBoolean("PREF_AUTO_START_ON_BOOT",false)) {
            Intent startServiceIntent;
            if(ap.getBoolean("PREF_IS_DEV_ROOTED",false)) {
                startServiceIntent=new Intent(context, OverlayService.class);
            } else {
                startServiceIntent=new Intent(context, ScreenshotDirectoryObserverService.class);
            }
            startServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(startServiceIntent);
            // Set as soon as the start is requested, even if the service then stops itself, as
            // OverlayService does when overlay and shake are both off.
            ap.setBoolean("PREF_SERVICE_ENABLED",true);
        }
    }
}
