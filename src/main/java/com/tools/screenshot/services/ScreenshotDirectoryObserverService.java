/*
 * Foreground service that watches the external storage root and its Pictures/Screenshots folder
 * for new images through two DirectoryWatcher instances and reacts to each one found. Every start
 * command posts the notification, reloads the image extensions and rebuilds the watchers, in that
 * order, since watchers begin polling on creation and filter files by imageFormats. Watchers call
 * onScreenshotTaken from their own scheduler threads; onDestroy stops them all.
 */
package com.tools.screenshot.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.R;
import com.tools.screenshot.activities.HomeActivity;
import com.tools.screenshot.activities.ScreenshotNotificationRequestActivity;
import com.tools.screenshot.activities.SingleImageActivity;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.MediaScanner;
import com.tools.screenshot.files.ScreenshotHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreenshotDirectoryObserverService extends IntentService {

    /**
     * Extensions from the image_formats resource, read by each DirectoryWatcher's filter; null
     * until the first start command.
     */
    List imageFormats;
    private List watchers;

    public ScreenshotDirectoryObserverService() {
        super("ScreenshotObserverService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, so repeated starts rebuild the watchers rather than add
        // more.
        startForeground(1, buildNotification());
        loadImageFormats();
        AnalyticsHelper.sendScreenName(this, "Screenshot Service");
        return START_STICKY;
    }

    /**
     * Called on a watcher's scheduler thread with the file already moved into the app's image
     * directory; post-capture actions open the image unless turned off in preferences.
     */
    final void onScreenshotTaken(File file) {
        ScreenshotHelper.showSavedToast(this);
        ScreenshotHelper.vibrateIfEnabled(this);
        AppPreferences ap=new AppPreferences(this);
        boolean showPostCapture = ap.getBoolean("PREF_SHOW_POST_CAPTURE_ACTIONS", true);
        if (showPostCapture) {
            SingleImageActivity.start(this, file.getAbsolutePath(), Boolean.valueOf(false));
        }
        AnalyticsHelper.sendTiming(this, "Screenshot Service", "Screenshot Keys Pressed", "Manufacturer: " + Build.MANUFACTURER + " Model: " + Build.MODEL);
        MediaScanner.scanFile(this, file);
    }

    private Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker(getString(R.string.starting_service) + "...");
        builder.setSmallIcon(R.drawable.ic_launcher);
        Bitmap lm = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
        if (lm != null) {
            builder.setLargeIcon(lm);
        }
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.is_running));
        Intent mainIntent = new Intent(this, HomeActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(mainPendingIntent);
        // Ongoing, so the user cannot swipe it away while the service runs.
        builder.setOngoing(true);

        // Stop and open share request code 0 and target class but differ in action, so
        // FLAG_UPDATE_CURRENT keeps them as separate PendingIntents.
        Intent stopIntent = new Intent(this, ScreenshotNotificationRequestActivity.class);
        stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String stopAction = getString(R.string.stop);
        stopIntent.setAction(stopAction);
        PendingIntent stopPendingIntent = PendingIntent.getActivity(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(R.drawable.ic_av_stop, stopAction, stopPendingIntent);

        Intent openAppIntent = new Intent(this, ScreenshotNotificationRequestActivity.class);
        openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String openAppAction = getString(R.string.open);
        openAppIntent.setAction(openAppAction);
        PendingIntent openAppPendingIntent = PendingIntent.getActivity(this, 0, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(R.drawable.ic_action_open_in_new, openAppAction, openAppPendingIntent);
        return builder.build();
    }

    private void loadImageFormats() {
        Resources resources = getResources();
        imageFormats = Arrays.asList(resources.getStringArray(R.array.image_formats));
        refreshWatchers();
    }

    public void refreshWatchers() {
        // An existing non-empty list has each watcher's scheduler shut down before clearing, so no
        // old poller keeps running; a null or empty list is replaced by a new one.
        if (watchers != null && !watchers.isEmpty()) {
            for (Object watche : watchers) {
                DirectoryWatcher watcher = (DirectoryWatcher) watche;
                watcher.stopWatching();
            }
            watchers.clear();
        } else {
            watchers = new ArrayList();
        }
        // Each DirectoryWatcher constructor creates its directory if missing and starts polling at
        // once.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        watchers.add(new DirectoryWatcher(this, path));
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + File.separatorChar + "Screenshots";
        watchers.add(new DirectoryWatcher(this, path));
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        // Shutting down each scheduler here ends polling; without it the watcher threads would
        // keep calling onScreenshotTaken on a destroyed service.
        if (watchers != null && !watchers.isEmpty()) {
            for (Object watcher : watchers) {
                DirectoryWatcher watch = (DirectoryWatcher) watcher;
                watch.stopWatching();
            }
            watchers.clear();
            watchers = null;
        }
        super.onDestroy();
    }
}
