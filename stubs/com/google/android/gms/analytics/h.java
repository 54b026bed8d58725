// Stand-in for Google Analytics' GoogleAnalytics (shrunken): one instance per application; keeps the trackers it made.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class h {
    private static h instance;

    private final Context context;
    public final List<o> trackers = new ArrayList<>();

    private h(Context context) {
        this.context = context;
    }

    public static synchronized h a(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new h(app);
        }
        return instance;
    }

    /** A new tracker for the tracking id. */
    public o a(String trackingId) {
        o tracker = new o(trackingId);
        trackers.add(tracker);
        return tracker;
    }
}
