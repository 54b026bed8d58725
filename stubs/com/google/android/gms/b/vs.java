// Stand-in for Google Play services' screen tracking config (shrunken), held in a Bundle.
package com.google.android.gms.b;

import android.os.Bundle;

public class vs {
    private final Bundle values;

    vs(Bundle values) {
        this.values = values;
    }

    /** The settings (vu copies them). */
    public Bundle a() {
        return values;
    }

    /** Whether screen views are tracked. */
    public boolean b() {
        return values.getBoolean("trackScreenViews");
    }

    /** Whether advertising ids are collected. */
    public boolean c() {
        return values.getBoolean("collectAdIdentifiers");
    }

    /** The tracking id. */
    public String d() {
        return values.getString("trackingId");
    }
}
