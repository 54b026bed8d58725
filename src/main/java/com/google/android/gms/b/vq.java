/*
 * Everything happens in the constructor. The override parameters are merged into a vs config. When
 * the merged config's b() is true and its d() is non-empty, a Tracker is created for d() and a vr
 * wrapping it is registered with the uj singleton, which switches on uj's lifecycle tracking.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.internal.ao;

class vq {
    private final vs a;
    private final Context b;

    public vq(Context context, com.google.android.gms.c.a_2 overrideParams, vs config) {
        this.b = context;
        this.a = a(overrideParams, config);
        b();
    }

    /**
     * A null override, or one whose b() is true, returns config unchanged. Otherwise a builder
     * starts from config.a() and overwrites three values read by key.
     */
    static vs a(com.google.android.gms.c.a_2 overrideParams, vs config) {
        if (overrideParams == null || overrideParams.b()) {
            return config;
        }
        vu builder = new vu(config.a());
        builder.a(overrideParams.b("trackingId")).a(overrideParams.a("trackScreenViews")).b(overrideParams.a("collectAdIdentifiers"));
        return builder.a();
    }

    private void b() {
        if (this.a.b() && !TextUtils.isEmpty(this.a.d())) {
            Tracker tracker = a(this.a.d());
            // c() of the merged config decides whether advertising ID collection is on.
            tracker.enableAdvertisingIdCollection(this.a.c());
            a(new vr(tracker));
        }
    }

    Tracker a(String trackingId) {
        GoogleAnalytics instance = GoogleAnalytics.getInstance(this.b);
        return instance.newTracker(trackingId);
    }

    public vs a() {
        return this.a;
    }

    /**
     * Turns uj tracking on first, which does nothing if it is already on, then adds the listener.
     */
    void a(uk_2 listener) {
        ao.a(listener);
        uj instance = uj.a(this.b);
        instance.a(true);
        instance.a(listener);
    }
}
