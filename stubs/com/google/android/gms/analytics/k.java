// Stand-in for Google Analytics' HitBuilders.ExceptionBuilder (shrunken).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class k {
    private final Map<String, String> fields = new HashMap<>();

    public k() {
        fields.put("&t", "exception");
    }

    /** Description. */
    public k a(String description) {
        fields.put("&exd", description);
        return this;
    }

    /** Fatal. */
    public k a(boolean fatal) {
        fields.put("&exf", fatal ? "1" : "0");
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
