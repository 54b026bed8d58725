// Stand-in for Google Mobile Ads' InterstitialAd (shrunken): loads at once, with no network; showing uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private String adUnitId;
    private boolean loaded;

    public g(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void a(AdRequest request) {
        loaded = true;
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean a() {
        return loaded;
    }

    /** Show. */
    public void b() {
        loaded = false;
    }
}
