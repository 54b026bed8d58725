// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder (shrunken).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class m {
    private final Map<String, String> fields = new HashMap<>();

    public m() {
        fields.put("&t", "screenview");
    }

    /** Custom dimension. */
    public m a(int index, String value) {
        fields.put("&cd" + index, value);
        return this;
    }

    public m a(String name, String value) {
        fields.put(name, value);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
