/*
 * Dialog button handler that finishes the effects showcase activity. The button index is ignored,
 * so every button it is attached to finishes the activity.
 */
package com.tools.screenshot.activities;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final EffectsShowcaseActivity activity;

    FinishOnClickListener(EffectsShowcaseActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
