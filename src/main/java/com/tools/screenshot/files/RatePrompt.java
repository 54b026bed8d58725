package com.tools.screenshot.files;

import android.content.Context;
import android.support.v7.app.ab;

import com.tools.screenshot.R;

public final class RatePrompt {
    public static void showRateDialog(final Context context) {
        // Yes goes to RateClickListener; no has no listener.
        new ab(context).b(context.getString(R.string.rate_5_stars) + '?')
                .a(context.getString(android.R.string.yes), new RateClickListener(context))
                .b(context.getString(android.R.string.no), null).b().show();
    }

    public static void showFeedbackDialog(final Context context) {
        // Yes goes to FeedbackClickListener; no has no listener.
        new ab(context).b(context.getString(R.string.send_feedback) + '?')
                .a(context.getString(android.R.string.yes), new FeedbackClickListener(context))
                .b(context.getString(android.R.string.no), null).b().show();
    }
}
