// Stand-in for the helper library's AdRequestHelper: readies an ad request builder (nothing to add without a network).
package com.common.android.utils;

import com.google.android.gms.ads.AdRequest;

public class AdRequestHelper {
    public static AdRequest.Builder configure(AdRequest.Builder builder) {
        return builder;
    }

    public static AdRequest.Builder prepare(AdRequest.Builder builder) {
        return configure(builder);
    }
}
