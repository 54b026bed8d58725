/*
 * Sends screen-view, exception and event hits to the app's analytics tracker. Each send method
 * first gets a tracker through getTracker, which finds one only for a Service or Activity context.
 * For any other context the send methods return without sending. The one exception is sendTiming,
 * which throws on a null context or on fewer than two arguments before it looks for a tracker.
 */
package com.tools.screenshot.files;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tools.screenshot.CaptureScreenshotApplication;
import com.tools.screenshot.TrackerType;

public class AnalyticsHelper {
    /**
     * The application object is cast to CaptureScreenshotApplication, so this expects the app to
     * run with that application class; an Application context itself, or null, yields null.
     */
    public static Tracker getTracker(Context context) {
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
        Tracker tracker = getTracker(context);
        if (tracker != null && name != null) {
            tracker.setScreenName(name);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void sendException(Context context, String description, boolean fatal) {
        if (description != null) {
            Tracker tracker = getTracker(context);
            if (tracker != null) {
                tracker.send(new HitBuilders.ExceptionBuilder().setDescription(description).setFatal(fatal).build());
            }
        }
    }

    /**
     * Builds an event hit, not a timing hit: the arguments are category, action, an optional label
     * and an optional value, so ("a","b","c","42") sends value 42, while a non-numeric fourth
     * argument makes Long.valueOf throw NumberFormatException.
     */
    public static void sendTiming(Context context, String... args) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (args.length < 2) {
            throw new IllegalArgumentException("args length is < 2");
        }
        Tracker tracker = getTracker(context);
        if (tracker != null) {
            HitBuilders.EventBuilder timeBuilder = new HitBuilders.EventBuilder();
            timeBuilder.setCategory(args[0]);
            timeBuilder.setAction(args[1]);
            if (args.length > 2) {
                timeBuilder.setLabel(args[2]);
                if (args.length > 3) {
                    timeBuilder.setValue(Long.valueOf(args[3]));
                }
            }
            tracker.send(timeBuilder.build());
        }
    }

    /**
     * Sends an event hit: category, action and, if given, label, in that order.
     */
    public static void sendEvent(Context context, String... args) {
        Tracker tracker = getTracker(context);
        // With fewer than two arguments nothing is sent and nothing is thrown; arguments after the
        // third are ignored.
        if (tracker != null && args.length > 1) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory(args[0]);
            eventBuilder.setAction(args[1]);
            if (args.length > 2) {
                eventBuilder.setLabel(args[2]);
            }
            tracker.send(eventBuilder.build());
        }
    }
}
