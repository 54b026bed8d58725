// Stand-in for the helper library's AdRequestHelper: readies an ad request builder (nothing to add without a network).
package com.common.android.utils;

import com.google.android.gms.ads.d_2;

public class AdRequestHelper {
    public static d_2 configure(d_2 builder) {
        return builder;
    }

    public static d_2 prepare(d_2 builder) {
        return configure(builder);
    }
}
