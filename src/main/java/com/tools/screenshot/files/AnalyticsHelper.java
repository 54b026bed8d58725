package com.tools.screenshot.files;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.m;
import com.google.android.gms.analytics.o;
import com.tools.screenshot.CaptureScreenshotApplication;
import com.tools.screenshot.TrackerType;

public class AnalyticsHelper {
    /**
     * Only a Service or Activity context yields a tracker. Any other context, including the
     * Application itself or null, returns null, so callers must handle null. Both casts assume the
     * application is a CaptureScreenshotApplication.
     */
    public static o getTracker(Context context) {
        if (context != null) {
            if (context instanceof Service) {
                return ((CaptureScreenshotApplication) ((Service) context).getApplication()).getTracker(TrackerType.APP_TRACKER);
            } else if (context instanceof Activity) {
                return ((CaptureScreenshotApplication) ((Activity) context).getApplication()).getTracker(TrackerType.APP_TRACKER);
            }
        }
        return null;
    }

    public static void sendScreenName(Context context, String name) {
        o tracker = getTracker(context);
        // Nothing is sent when the name is null or no tracker is available.
        if (tracker != null && name != null) {
            tracker.a(name);
            tracker.a(new m().a());
        }
    }

    public static void sendScreenView(Context context, String view, boolean sendWithLabel) {
        if (view != null) {
            o tracker = getTracker(context);
            if (tracker != null) {
                tracker.a(new k().a(view).a(sendWithLabel).a());
            }
        }
    }

    /**
     * Needs a context and at least two args, read by position. If args[3] is present it must parse
     * as a long, or Long.valueOf throws NumberFormatException.
     */
    public static void sendTiming(Context context, String... args) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (args.length < 2) {
            throw new IllegalArgumentException("args length is < 2");
        }
        o tracker = getTracker(context);
        if (tracker != null) {
            j timeBuilder = new j();
            timeBuilder.a(args[0]);
            timeBuilder.b(args[1]);
            if (args.length > 2) {
                timeBuilder.c(args[2]);
                if (args.length > 3) {
                    timeBuilder.a(Long.valueOf(args[3]));
                }
            }
            tracker.a(timeBuilder.a());
        }
    }

    /**
     * Sends an event hit: category, action and, if given, label, in that order.
     */
    public static void sendEvent(Context context, String... args) {
        o tracker = getTracker(context);
        if (tracker != null && args.length > 1) {
            j eventBuilder = new j();
            eventBuilder.a(args[0]);
            eventBuilder.b(args[1]);
            if (args.length > 2) {
                eventBuilder.c(args[2]);
            }
            tracker.a(eventBuilder.a());
        }
    }
}
