// Stand-in for Google Analytics' Tracker (shrunken): keeps every hit it is sent instead of sending it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class o {
    private final String trackingId;
    private String screenName;
    private boolean adIdCollection;
    /** The hits sent, each with the tracker's id ("&tid") and current screen name ("&cd"). */
    public final List<Map<String, String>> hits = new ArrayList<>();

    o(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen name. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Enables advertising id collection. */
    public void a(boolean enabled) {
        this.adIdCollection = enabled;
    }

    /** Sends a hit. */
    public synchronized void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>();
        sent.put("&tid", trackingId);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        sent.putAll(hit);
        hits.add(sent);
    }
}
