package com.google.android.gms.b;

import android.app.Activity;

import com.google.android.gms.analytics.m;
import com.google.android.gms.analytics.o;

class vr implements uk_2 {
    private final o a;

    vr(o tracker) {
        this.a = tracker;
    }

    /**
     * Reports each new screen view through the tracker. c() is sent as the "&a" field in decimal.
     */
    @Override
    public void a(us screenView) {
        this.a.a(screenView.b());
        m builder = new m();
        builder.a("&a", String.valueOf(screenView.c()));
        this.a.a(builder.a());
    }

    /**
     * Does nothing; only the one-argument callback reports.
     */
    @Override
    public void a(us screenView, Activity activity) {
    }
}
