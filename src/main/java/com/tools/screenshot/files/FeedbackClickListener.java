/*
 * Dialog button listener that hands its stored context to AppFeedback.sendFeedback whenever the
 * button it is attached to is clicked.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.content.DialogInterface;

import com.common.app.util.AppFeedback;

final class FeedbackClickListener implements DialogInterface.OnClickListener {
    final Context context;

    FeedbackClickListener(final Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppFeedback.sendFeedback(context);
    }
}
