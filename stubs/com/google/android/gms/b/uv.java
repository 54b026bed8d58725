// Stand-in for Google Play services' activity lifecycle callbacks (shrunken): each resumed activity is a screen view.
package com.google.android.gms.b;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class uv implements Application.ActivityLifecycleCallbacks {
    private final uj registry;

    uv(uj registry) {
        this.registry = registry;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        registry.a(new us(activity.getClass().getCanonicalName(), System.identityHashCode(activity), true), activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
