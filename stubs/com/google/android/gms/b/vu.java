// Stand-in for Google Play services' screen tracking config builder (shrunken).
package com.google.android.gms.b;

import android.os.Bundle;

public class vu {
    private final Bundle values;

    public vu(Bundle values) {
        this.values = new Bundle(values);
    }

    public vu a(String trackingId) {
        values.putString("trackingId", trackingId);
        return this;
    }

    public vu a(boolean trackScreenViews) {
        values.putBoolean("trackScreenViews", trackScreenViews);
        return this;
    }

    public vu b(boolean collectAdIdentifiers) {
        values.putBoolean("collectAdIdentifiers", collectAdIdentifiers);
        return this;
    }

    public vs a() {
        return new vs(values);
    }
}
