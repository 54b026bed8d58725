/*
 * Process-wide singleton, built on the application context, that holds the current screen view and
 * passes screen-view events to registered uk_2 listeners. a(us, Activity) is the entry point. A
 * view whose g() is true is first shown to a ui activity and to every listener. Then, if its c()
 * value differs from the current view's, the current view is reset and replaced and listeners hear
 * of the change. The listener list has its own lock and is copied to an array before any callback
 * runs. a(boolean) registers or removes a uv as activity lifecycle callbacks, and c() reports
 * whether one is registered.
 */
package com.google.android.gms.b;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.ao;

import java.util.ArrayList;
import java.util.List;

public class uj {
    /**
     * Shared empty result that d() returns when no listener is registered, so no array is
     * allocated.
     */
    private static final uk_2[] a = new uk_2[0];
    private static uj b;
    private final Application c;
    private us d;
    private uv f;
    private final List e;

    private uj(Application application) {
        ao.a(application);
        this.c = application;
        this.e = new ArrayList();
    }

    /**
     * Creates the instance once under the class lock. The context's application context is cast to
     * Application, so callers must pass a context whose application context is one.
     */
    public static uj a(Context context) {
        ao.a(context);
        Application application = (Application) context.getApplicationContext();
        ao.a(application);
        synchronized (uj.class) {
            if (b == null) {
                b = new uj(application);
            }
            return b;
        }
    }

    /**
     * Takes a snapshot under the list lock, so callbacks run outside the lock and a listener can
     * register without deadlock.
     */
    private uk_2[] d() {
        uk_2[] listeners;
        synchronized (this.e) {
            if (this.e.isEmpty()) {
                listeners = a;
            } else {
                listeners = (uk_2[]) this.e.toArray(new uk_2[this.e.size()]);
            }
        }
        return listeners;
    }

    public us a() {
        return this.d;
    }

    /**
     * Removing before adding keeps at most one entry per listener and moves a re-registered
     * listener to the end of the notify order.
     */
    public void a(uk_2 listener) {
        ao.a(listener);
        synchronized (this.e) {
            this.e.remove(listener);
            this.e.add(listener);
        }
    }

    public void a(us screenView, Activity activity) {
        ao.a(screenView);
        uk_2[] listeners = null;
        if (screenView.g()) {
            if (activity instanceof ui) {
                ((ui) activity).a(screenView);
            }
            // Passes the current view's c() and b() values to the new view's b methods before
            // listeners see it.
            if (this.d != null) {
                screenView.b(this.d.c());
                screenView.b(this.d.b());
            }
            listeners = d();
            for (uk_2 listener : listeners) {
                listener.a(screenView, activity);
            }
            // h() runs after the listeners. If b() is empty afterwards, the method returns: the
            // current view stays as it was and no change is announced.
            screenView.h();
            if (TextUtils.isEmpty(screenView.b())) {
                return;
            }
        }
        // A change is detected by comparing c() values, not references. When c() is the same, the
        // reference is replaced silently.
        if (this.d == null || this.d.c() != screenView.c()) {
            b();
            this.d = screenView;
            // Reuses the earlier snapshot, so both loops notify the same listeners.
            if (listeners == null) {
                listeners = d();
            }
            for (uk_2 listener : listeners) {
                listener.a(screenView);
            }
            return;
        }
        this.d = screenView;
    }

    /**
     * Compares the request with c(), so enabling twice or disabling twice does nothing. Below API
     * 14 the call only logs.
     */
    public void a(boolean enabled) {
        if (Build.VERSION.SDK_INT < 14) {
            Log.i("com.google.android.gms.measurement.ScreenViewService", "AutoScreeViewTracking is not supported on API 14 or earlier devices");
        } else if (c() != enabled) {
            if (enabled) {
                this.f = new uv(this);
                this.c.registerActivityLifecycleCallbacks(this.f);
                return;
            }
            // Unregisters the same instance that was registered, then clears f so that c() reports
            // false.
            this.c.unregisterActivityLifecycleCallbacks(this.f);
            this.f = null;
        }
    }

    public void b() {
        this.d = null;
    }

    public boolean c() {
        return this.f != null;
    }
}
