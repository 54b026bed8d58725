/*
 * Adapts uj screen-view callbacks to a Tracker. On each screen change it sets the screen name from
 * b() and sends a screen-view hit whose "&a" field holds c() as a string. The activity callback
 * does nothing.
 */
package com.google.android.gms.b;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class vr implements uk_2 {
    private final Tracker a;

    vr(Tracker tracker) {
        this.a = tracker;
    }

    @Override
    public void a(us screenView) {
        this.a.setScreenName(screenView.b());
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        builder.set("&a", String.valueOf(screenView.c()));
        this.a.send(builder.build());
    }

    @Override
    public void a(us screenView, Activity activity) {
    }
}
