// Stand-in for the licence library's ServerManagedPolicy (shrunken).
package com.google.android.a.a;

import android.content.Context;

public class t {
    /** The server's "not licensed" response. */
    public static final int NOT_LICENSED = 561;

    public t(Context context, a_2 obfuscator) {
    }
}
