// Stand-in for Google Analytics' HitBuilders.EventBuilder (shrunken).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class j {
    private final Map<String, String> fields = new HashMap<>();

    public j() {
        fields.put("&t", "event");
    }

    /** Category. */
    public j a(String category) {
        fields.put("&ec", category);
        return this;
    }

    /** Action. */
    public j b(String action) {
        fields.put("&ea", action);
        return this;
    }

    /** Label. */
    public j c(String label) {
        fields.put("&el", label);
        return this;
    }

    /** Value. */
    public j a(long value) {
        fields.put("&ev", Long.toString(value));
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
