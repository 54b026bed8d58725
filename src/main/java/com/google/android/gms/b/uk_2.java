package com.google.android.gms.b;

import android.app.Activity;

/**
 * uj calls the activity form for each g() view, and the one-argument form when the current screen
 * changes.
 */
public interface uk_2 {
    void a(us screenView);

    void a(us screenView, Activity activity);
}
