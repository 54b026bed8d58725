// Stand-in for Google Analytics' Tracker: keeps every hit it is sent instead of sending it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private boolean adIdCollection;
    /** The hits sent, each with the tracker's id ("&tid") and current screen name ("&cd"). */
    public final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        this.adIdCollection = enabled;
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>();
        sent.put("&tid", trackingId);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        sent.putAll(hit);
        hits.add(sent);
    }
}
