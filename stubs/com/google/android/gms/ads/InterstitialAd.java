// Stand-in for Google Mobile Ads' InterstitialAd under its real name (the same as g).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends g {
    public InterstitialAd(Context context) {
        super(context);
    }
}
