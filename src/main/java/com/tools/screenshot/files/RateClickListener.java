/*
 * Dialog button listener that calls AppFeedback.rateApp with the context it was built with
 * whenever its button is clicked.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.content.DialogInterface;

import com.common.app.util.AppFeedback;

final class RateClickListener implements DialogInterface.OnClickListener {
    final Context context;

    RateClickListener(final Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppFeedback.rateApp(context);
    }
}
