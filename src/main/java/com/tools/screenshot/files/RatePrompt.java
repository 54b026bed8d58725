/*
 * Shows yes/no confirmation dialogs. On yes, they hand off to RateClickListener or
 * FeedbackClickListener; no only dismisses the dialog, because its listener is null.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.tools.screenshot.R;

public final class RatePrompt {
    public static void showRateDialog(final Context context) {
        // The message is the rate_5_stars string with a question mark appended.
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.rate_5_stars) + '?')
                .setPositiveButton(context.getString(android.R.string.yes), new RateClickListener(context))
                .setNegativeButton(context.getString(android.R.string.no), null).create().show();
    }

    public static void showFeedbackDialog(final Context context) {
        // Built the same way as the rate dialog, but with the send_feedback string.
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.send_feedback) + '?')
                .setPositiveButton(context.getString(android.R.string.yes), new FeedbackClickListener(context))
                .setNegativeButton(context.getString(android.R.string.no), null).create().show();
    }
}
