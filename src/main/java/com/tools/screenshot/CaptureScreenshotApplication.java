/*
 * Application subclass that holds a process-wide capture flag and caches Analytics trackers by
 * TrackerType. Trackers are created on first request. Only APP_TRACKER ever gets one; other types
 * return null.
 */
package com.tools.screenshot;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.tools.screenshot.files.ScreenshotHelper;

import java.util.HashMap;

public class CaptureScreenshotApplication extends Application {
    /**
     * Static, so all code in the process shares one value regardless of which instance is used.
     */
    private static boolean capturing;
    private HashMap trackers;

    static {
        capturing = false;
    }

    public CaptureScreenshotApplication() {
        trackers = new HashMap();
    }

    public static void disableCapturing() {
        capturing = false;
    }

    public static void enableCapturing() {
        capturing = true;
    }

    /**
     * Pro and free installs report under different tracking IDs.
     */
    private String getTrackingId() {
        return ScreenshotHelper.isProVersion(this) ? "UA-00000000-15" : "UA-00000000-5";
    }

    public static boolean isCapturing() {
        return capturing;
    }

    @Override
    public void onCreate() {
        try {
            // Forces the AsyncTask class to load on the main thread before super.onCreate(). Any
            // failure is only printed.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        super.onCreate();
    }

    /**
     * Synchronized, so concurrent callers create at most one tracker per type. A null or empty ID
     * leaves the entry absent, so a later call tries again.
     */
    public synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics instance = GoogleAnalytics.getInstance(this);
            if (trackerId == TrackerType.APP_TRACKER) {
               String trackingId = getTrackingId();
                if (!(trackingId == null || trackingId.isEmpty())) {
                    trackers.put(trackerId, instance.newTracker(trackingId));
                }
            }
        }
        return (Tracker) trackers.get(trackerId);
    }
}
