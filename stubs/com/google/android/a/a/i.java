// Stand-in for the licence library's LicenseChecker (shrunken): stands in for a licence server that always refuses.
package com.google.android.a.a;

import android.content.Context;

public class i {
    public i(Context context, t policy, String publicKey) {
    }

    /** Checks the licence: always "not licensed". */
    public void a(m callback) {
        callback.b(t.NOT_LICENSED);
    }

    /** Destroy. */
    public void a() {
    }
}
