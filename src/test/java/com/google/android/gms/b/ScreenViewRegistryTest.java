/*
 * Robolectric tests that drive uj through its public calls and record every callback in one shared
 * log. Each test can then assert the exact order of listener and referrer calls. setUp clears uj's
 * static field b by reflection, so every test gets a fresh instance bound to its own application.
 * Listener, View and HookActivity are the recording doubles. Together the tests fix the report
 * order, the skipping of repeated ids, and the handling of nulls and of listeners added during a
 * report.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The bundled screen-view registry uj, its tracker listener vr and its setup vq. */
@RunWith(RobolectricTestRunner.class)
public class ScreenViewRegistryTest {

    /**
     * A single list shared by all doubles, so it shows how callbacks from different objects
     * interleave.
     */
    private final List<String> log = new ArrayList<>();
    private Application app;
    private uj registry;

    /** Logs "name:1:view" for a(us) and "name:2:view" for a(us, Activity). */
    private class Listener implements uk_2 {
        final String name;

        Listener(String name) {
            this.name = name;
        }

        @Override
        public void a(us view) {
            // The digit marks which overload ran, so "A:1:home" is the one-argument call for the
            // view named home.
            log.add(name + ":1:" + view.b());
        }

        @Override
        public void a(us view, Activity activity) {
            log.add(name + ":2:" + view.b());
        }
    }

    /** A screen view that logs the previous screen it is told about. */
    private class View extends us {
        View(String name, int id, boolean fromActivity) {
            super(name, id, fromActivity);
        }

        @Override
        public void b(String referrerName) {
            log.add("referrer " + referrerName);
        }

        @Override
        public void b(int referrerId) {
            log.add("referrer " + referrerId);
        }
    }

    /** An activity that adjusts its own screen view. */
    public static class HookActivity extends Activity implements ui {
        /**
         * Records the name of each view passed to the activity's hook.
         */
        final List<String> hooked = new ArrayList<>();

        @Override
        public void a(us view) {
            hooked.add(view.b());
        }
    }

    @Before
    public void setUp() throws Exception {
        // uj is one per process; each test has a new application, so bind a new one to it.
        Field instance = uj.class.getDeclaredField("b");
        instance.setAccessible(true);
        // b is static, so the target object passed to set is null.
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        registry = uj.a(app);
    }

    @Test
    public void resumedActivityReachesTheTracker() {
        // The tracking id "UA-1" set here is what the hit's &tid must carry below.
        vs config = new vu(new android.os.Bundle()).a("UA-1").a(true).b(false).a();
        // Built only for its side effects; the object is not kept.
        new vq(app, null, config);

        // setup() drives the activity through resume, which is what must produce the single hit.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Tracker tracker = GoogleAnalytics.getInstance(app).trackers.get(0);
        assertEquals(1, tracker.hits.size());
        Map<String, String> hit = tracker.hits.get(0);
        assertEquals("UA-1", hit.get("&tid"));
        assertEquals("screenview", hit.get("&t"));
        assertEquals("android.app.Activity", hit.get("&cd"));
        // &a must carry the activity's identity hash code, which ties the hit to this instance.
        assertEquals(String.valueOf(System.identityHashCode(activity)), hit.get("&a"));
        // The current view must be named after the activity's canonical class name, here
        // "android.app.Activity".
        assertEquals(activity.getClass().getCanonicalName(), registry.a().b());
    }

    @Test
    public void reAddedListenerIsCalledOnceAndLast() {
        registry.a(new Listener("A"));
        Listener b = new Listener("B");
        registry.a(b);
        registry.a(new Listener("C"));
        // Adding B again moves it to the end instead of adding a second copy. The expected order
        // is A, C, B, with B called once.
        registry.a(b);

        // A view with no activity calls only the one-argument overload.
        registry.a(new View("home", 1, false), null);
        assertEquals(List.of("A:1:home", "C:1:home", "B:1:home"), log);
    }

    @Test
    public void autoTrackingRegistersOnceAndUnregisters() {
        registry.a(new Listener("A"));
        registry.a(true);
        // The repeated a(true) must not register a second time, or each activity event would be
        // logged twice.
        registry.a(true);
        assertTrue(registry.c());
        Robolectric.buildActivity(Activity.class).setup();
        // For an activity view, the two-argument overload is expected before the one-argument one.
        assertEquals(List.of("A:2:android.app.Activity", "A:1:android.app.Activity"), log);

        log.clear();
        registry.a(false);
        assertFalse(registry.c());
        // After a(false), a new activity must not reach the listener at all.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of(), log);
    }

    @Test
    public void activityViewTellsHookAndListenersThePreviousScreen() {
        registry.a(new Listener("A"));
        registry.a(new View("home", 1, false), null);
        log.clear();

        HookActivity activity = Robolectric.buildActivity(HookActivity.class).get();
        View settings = new View("settings", 2, true);
        // Expected order: the hook sees settings first. Then both referrer overloads get the
        // previous view's id 1 and name "home". The listener is called last.
        registry.a(settings, activity);

        assertEquals(List.of("settings"), activity.hooked);
        assertEquals(List.of("referrer 1", "referrer home", "A:2:settings", "A:1:settings"), log);
        assertSame(settings, registry.a());
    }

    @Test
    public void viewsAreReportedOnlyWhenNamedAndNew() {
        registry.a(new Listener("A"));
        us home = new us("home", 1, false);
        registry.a(home, null);

        // An activity view without a name stops after the activity callback.
        registry.a(new us("", 2, true), null);
        // The unnamed view does not replace home, although the log shows its "A:2:" call.
        assertSame(home, registry.a());

        // The same id replaces the current view without a report.
        us again = new us("home again", 1, false);
        registry.a(again, null);
        assertSame(again, registry.a());

        // After a reset the same id is new again.
        registry.b();
        assertNull(registry.a());
        registry.a(new us("home", 1, false), null);

        // Trace: home is reported once, the unnamed view logs only the two-argument call, the
        // repeated id 1 is silent, and after the reset home is reported again.
        assertEquals(List.of("A:1:home", "A:2:", "A:1:home"), log);
    }

    @Test
    public void listenerAddedWhileReportingWaitsForTheNextView() {
        Listener late = new Listener("late");
        registry.a(new Listener("A") {
            @Override
            public void a(us view, Activity activity) {
                super.a(view, activity);
                // A listener added in the middle of a report must not receive that report.
                registry.a(late);
            }
        });

        registry.a(new View("one", 1, true), null);
        registry.a(new View("two", 2, false), null);
        // late is absent for view one and first appears for view two, after A.
        assertEquals(List.of("A:2:one", "A:1:one", "A:1:two", "late:1:two"), log);
    }

    @Test
    public void nullsAreRefused() {
        // uj.a given an Activity must return the same instance that was bound to the application.
        assertSame(registry, uj.a(Robolectric.buildActivity(Activity.class).get()));
        for (Runnable call : new Runnable[] {
                () -> registry.a((uk_2) null),
                () -> registry.a((us) null, null),
                () -> uj.a((android.content.Context) null)}) {
            // Each call must throw NullPointerException; fail() catches any call that returns
            // normally.
            try {
                call.run();
                fail();
            } catch (NullPointerException expected) {
                // refused
            }
        }
    }
}
